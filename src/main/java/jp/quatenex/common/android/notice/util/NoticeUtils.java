package jp.quatenex.common.android.notice.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import jp.quatenex.common.android.notice.LineNoticeConfig;

/** Where the app stands: whether it runs and is in front. */
public final class NoticeUtils {
    private NoticeUtils() {
    }

    /** True when the app has a task, or else one of its processes is running. */
    public static boolean isRunningTask() {
        Context context = LineNoticeConfig.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks != null && !tasks.isEmpty()) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
        if (procs != null) {
            for (ActivityManager.RunningAppProcessInfo p : procs) {
                if (p.processName != null && p.processName.startsWith(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when one of the app's processes is in the foreground. */
    public static boolean isForegroundPackage() {
        Context context = LineNoticeConfig.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procs = am == null ? null : am.getRunningAppProcesses();
        if (procs == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : procs) {
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && p.processName != null && p.processName.startsWith(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
