/*
 * Decides whether the app counts as being in the background by combining three checks against
 * system services: the screen is off, another package's activity is on top, or the keyguard is
 * showing. The top-activity check first scans the running processes for this one and gives up if
 * it is not foreground. It then asks for the single frontmost task and compares that task's
 * package with the context's package. System state is read fresh on every call; only the context
 * is kept.
 */
package com.linecorp.advertise.family.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;

import java.util.List;

public class AppForegroundCheckUtil {
    private Context context;

    public AppForegroundCheckUtil(Context context) {
        this.context = context;
    }

    /**
     * Asks only for the frontmost task, once this process is reported as foreground. A missing
     * service, a non-foreground process, an empty list or any exception gives null, which
     * callers treat as another app being on top.
     */
    private ComponentName getTopActivity() {
        try {
            ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
            if (procs != null) {
                for (ActivityManager.RunningAppProcessInfo proc : procs) {
                    if (proc != null && proc.pid == android.os.Process.myPid()
                            && proc.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return null;
                    }
                }
            }
            List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
            if (info == null || info.size() <= 0 || info.get(0) == null) {
                return null;
            }
            return info.get(0).topActivity;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns the null from getTopActivity into an empty string, so isTopActivityMine can call
     * equals without a null check and a failed lookup reads as not mine.
     */
    private String getTopActivityPackageName() {
        ComponentName componentName = getTopActivity();
        if (componentName == null) {
            return "";
        }
        return componentName.getPackageName();
    }

    /**
     * Any exception, including a missing keyguard service, reads as unlocked, so this check alone
     * never makes isBackground true on failure.
     */
    private boolean isScreenLocked() {
        try {
            KeyguardManager km = (KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE);
            return km.inKeyguardRestrictedInputMode();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Not wrapped in a try block like the other two checks, so an exception here reaches the
     * caller of isBackground.
     */
    private boolean isScreenOff() {
        return !((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    private boolean isTopActivityMine() {
        return getTopActivityPackageName().equals(this.context.getPackageName());
    }

    /**
     * True if any one of the three holds. The screen check runs first, so when the screen is off
     * the task and keyguard queries are skipped.
     */
    public boolean isBackground() {
        return isScreenOff() || !isTopActivityMine() || isScreenLocked();
    }
}
