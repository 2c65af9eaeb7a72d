package app.main.listeners;

import android.content.DialogInterface;

import jp.quatenex.linemanga.android.MainPopupViewModel;
import jp.quatenex.linemanga.android.main.NoticeDelegator;

public final class PopupDismissTracker implements DialogInterface.OnDismissListener {
    public final int mode;
    public final NoticeDelegator noticeDelegator;

    public PopupDismissTracker(NoticeDelegator noticeDelegator, int mode) {
        this.mode = mode;
        this.noticeDelegator = noticeDelegator;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Both modes pass the same seven false values. Only the trailing int differs: 95 for mode
        // 0, 63 for every other mode.
        switch (this.mode) {
            case 0:
                MainPopupViewModel.updatePopupState(this.noticeDelegator.mainPopupViewModel, false, false, false, false, false, false, false, 95);
                return;
            default:
                MainPopupViewModel.updatePopupState(this.noticeDelegator.mainPopupViewModel, false, false, false, false, false, false, false, 63);
                return;
        }
    }
}
