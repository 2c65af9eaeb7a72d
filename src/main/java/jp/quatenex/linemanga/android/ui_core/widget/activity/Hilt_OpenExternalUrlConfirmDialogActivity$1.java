/*
 * Performs members injection of the activity the first time its context becomes available. The
 * activity's constructor registers this listener, and the shared injected flag keeps repeated
 * callbacks from injecting twice. The component from generatedComponent is cast to the generated
 * injector interface and handed the activity, cast to its concrete subclass.
 */
package jp.quatenex.linemanga.android.ui_core.widget.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_OpenExternalUrlConfirmDialogActivity$1 implements OnContextAvailableListener {
    public final Hilt_OpenExternalUrlConfirmDialogActivity activity;

    public Hilt_OpenExternalUrlConfirmDialogActivity$1(Hilt_OpenExternalUrlConfirmDialogActivity hilt_OpenExternalUrlConfirmDialogActivity) {
        this.activity = hilt_OpenExternalUrlConfirmDialogActivity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        Hilt_OpenExternalUrlConfirmDialogActivity hilt_OpenExternalUrlConfirmDialogActivity = this.activity;
        if (hilt_OpenExternalUrlConfirmDialogActivity.injected) {
            return;
        }
        hilt_OpenExternalUrlConfirmDialogActivity.injected = true;
        ((OpenExternalUrlConfirmDialogActivity_GeneratedInjector) hilt_OpenExternalUrlConfirmDialogActivity.generatedComponent()).injectOpenExternalUrlConfirmDialogActivity((OpenExternalUrlConfirmDialogActivity) hilt_OpenExternalUrlConfirmDialogActivity);
    }
}
