/*
 * Routes a dialog cancel to one of four actions picked by kind, casting the stored target to the
 * type that kind expects. The DialogInterface argument is never read, so the same listener works
 * for any dialog.
 */
package notification.permission;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import jp.quatenex.linemanga.android.ui_core.ui.webview.WebViewFileChooser;
import jp.quatenex.linemanga.android.utils.AppLovinDailyBonusReward;
import jp.quatenex.linemanga.android.utils.AppLovinMovieReward;
import jp.quatenex.linemanga.android.utils.ShowVideoRewardCloseErrorAction;

import kotlin.jvm.functions.Function0;

// kind selects which cancel handler the target object belongs to.
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    /**
     * Its runtime type must match the kind, because the cast happens only when the dialog is
     * cancelled, not at construction.
     */
    public final Object target;

    public DialogCancelListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Object obj = this.target;
        // A target that does not match its kind throws ClassCastException here. Every kind other
        // than 0, 1 and 2 takes the last branch.
        switch (this.kind) {
            case 0:
                ((NotificationPermissionAction) obj).invoke();
                break;
            case 1:
                final ValueCallback filePathCallback = 
                    ((WebViewFileChooser) obj).getFilePathCallback();
                // Sending null to a WebView file chooser callback reports that no file was chosen.
                // When no callback is pending, nothing is sent.
                if (filePathCallback != null)
                    filePathCallback.onReceiveValue(null);
                break;
            case 2:
                AppLovinDailyBonusReward dailyBonusReward = AppLovinDailyBonusReward.INSTANCE;
                ((Function0) obj).invoke();
                break;
            default:
                AppLovinMovieReward movieReward = AppLovinMovieReward.INSTANCE;
                ((ShowVideoRewardCloseErrorAction) obj).invoke();
                break;
        }
    }
}
