/*
 * Handles a dialog button click by mode, casting the stored target to the type that mode needs.
 * Mode 0 calls ActivityKt.openPlayStore with a FullScreenMessageDialogFragment's activity, and
 * mode 1 finishes that fragment's host activity. Any other mode forwards the dialog and button
 * index to NativeAdPresenter.a.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.vungle.ads.internal.presenter.NativeAdPresenter;

import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.FullScreenMessageDialogFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                FullScreenMessageDialogFragment fullScreenMessageDialogFragment = (FullScreenMessageDialogFragment) this.target;
                FragmentActivity activity = fullScreenMessageDialogFragment.getActivity();
                // getActivity returns null once the fragment is detached. The click is then
                // dropped rather than passing null on.
                if (activity == null) {
                    return;
                }
                ActivityKt.openPlayStore(activity, null);
                return;
            case 1:
                FullScreenMessageDialogFragment fullScreenMessageDialogFragment2 = (FullScreenMessageDialogFragment) this.target;
                fullScreenMessageDialogFragment2.finishHostActivity();
                return;
            default:
                NativeAdPresenter.a((NativeAdPresenter) this.target, dialogInterface, i);
                return;
        }
    }
}
