/*
 * Starts the ad report dialog activity and guards the start with a one-second timeout on the main
 * looper. A non-null errorCallback marks a launch in progress, so another launch is refused until
 * that field is cleared. On timeout or on a failed start, the error callback is called and both
 * stored callbacks are cleared.
 */
package com.elvovia.ad.internal.ad_report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.AdReportDialogActivity;
import com.elvovia.ad.internal.AdError2;
import com.elvovia.ad.internal.ErrorCode2;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public final class AdReportDialogLauncher {
    public AdReportErrorCallback errorCallback = null;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AdReportSuccessCallback successCallback = null;
    private final Runnable timeoutRunnable = this::onLaunchTimeout;

    /**
     * Runs on the main thread through the handler. If the launch already failed and cleared the
     * callbacks, it does nothing.
     */
    public final void onLaunchTimeout() {
        AdReportErrorCallback callback = this.errorCallback;
        if (callback != null) {
            callback.onError(new AdError2(ErrorCode2.AD_REPORT_DIALOG_ACTIVITY_LAUNCHER_TIMEOUT, null, null, null));
            this.successCallback = null;
            this.errorCallback = null;
        }
    }

    public final void launch(Context context, boolean isFullscreen, AdReportSuccessCallback onSuccess, AdReportErrorCallback onError) {
        // The new onError receives the rejection directly, and the callbacks of the launch in
        // progress are left in place.
        if (this.errorCallback != null) {
            onError.onError(new AdError2(ErrorCode2.AD_REPORT_DIALOG_ACTIVITY_LAUNCHER_ALREADY_LAUNCHING, null, null, null));
            return;
        }
        this.successCallback = onSuccess;
        this.errorCallback = onError;
        // Removing the old timeout first keeps one posted by an earlier launch from firing early
        // against this launch.
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.handler.postDelayed(this.timeoutRunnable, 1000L);
        try {
            Intent intent = new Intent(context, AdReportDialogActivity.class);
            // NEW_TASK allows the activity to be started from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("is_fullscreen", isFullscreen);
            safedkStartActivity(context, intent);
            // For an Activity caller below API 34, the pending transition is also replaced with no
            // animation, in line with NO_ANIMATION on the intent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE && (context instanceof Activity)) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            // The posted timeout is not removed here, but when it fires it finds errorCallback
            // null and does nothing.
            onError.onError(new AdError2(ErrorCode2.AD_REPORT_DIALOG_ACTIVITY_LAUNCHER_START_ACTIVITY_FAILED, null, e, null));
            this.successCallback = null;
            this.errorCallback = null;
        }
    }

    /**
     * Logs the call and ignores a null intent. Otherwise it passes the intent and this package
     * name to the brand safety click detector, then starts the activity.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.elvovia.ad");
        context.startActivity(intent);
    }
}
