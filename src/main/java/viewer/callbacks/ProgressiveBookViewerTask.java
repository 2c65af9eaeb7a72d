/*
 * Runnable bound to a BaseProgressiveBookViewerActivity whose mode selects one of seven actions: a
 * DradeDex screen-view log, the menu update after a dialog is dismissed, the out-of-memory dialog,
 * a vertical-free flag, an error log, a rebind of visible pages and hiding read mode. Its
 * numbering differs from BookViewerTask, where the out-of-memory dialog is mode 0 and the error
 * log is mode 1, so callers must use the numbers of this class. Mode 1 is posted by
 * ProgressiveBookViewerDialogListener.onDismiss, and mode 5 drives
 * ProgressiveBookViewerEventHandler mode 0.
 */
package viewer.callbacks;

import android.view.View;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.tracking.NeloUtil;
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog;
import jp.quatenex.linemanga.android.viewer.BaseProgressiveBookViewerActivity;
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper;

public final class ProgressiveBookViewerTask implements Runnable {
    public final int mode;
    public final BaseProgressiveBookViewerActivity activity;

    public ProgressiveBookViewerTask(BaseProgressiveBookViewerActivity baseProgressiveBookViewerActivity, int i) {
        this.mode = i;
        this.activity = baseProgressiveBookViewerActivity;
    }

    @Override
    public final void run() {
        BaseProgressiveBookViewerActivity baseProgressiveBookViewerActivity = this.activity;
        switch (this.mode) {
            case 0:
                // The screen view is logged only when the pager's current position is a DradeDex
                // position and isDradeDexShown is still false. Both pageAdapter and
                // pageRecyclerView must be set, since neither is null-checked here.
                if (baseProgressiveBookViewerActivity.pageAdapter.isDradeDexPosition(baseProgressiveBookViewerActivity.pageRecyclerView.getCurrentPosition())) {
                    if (!baseProgressiveBookViewerActivity.isDradeDexShown) {
                        baseProgressiveBookViewerActivity.logScreenView();
                        return;
                    }
                    return;
                }
                return;
            // Posted by ProgressiveBookViewerDialogListener.onDismiss before the delayed
            // hideMenuRunnable.
            case 1:
                int i = BaseProgressiveBookViewerActivity.NO_PAGE;
                // Runs after a dialog dismisses. It refreshes the direction popup, shows the menu
                // without hints, then the direction pop only in portrait.
                baseProgressiveBookViewerActivity.updateDirectionPopup(true);
                baseProgressiveBookViewerActivity.hideMenuNow();
                baseProgressiveBookViewerActivity.showReadDirectionPopIfPortrait();
                return;
            case 2:
                // Out-of-memory dialog offering reload or close
                int i2 = BaseProgressiveBookViewerActivity.NO_PAGE;
                baseProgressiveBookViewerActivity.getClass();
                CommonDialog.DialogBuilder dialogBuilder = new CommonDialog.DialogBuilder();
                dialogBuilder.getDialog().setMessage(baseProgressiveBookViewerActivity.getString(R.string.error_out_of_memory));
                dialogBuilder.getDialog().setPositiveText(baseProgressiveBookViewerActivity.getString(R.string.error_out_of_memory_reload));
                // The positive button gets listener mode 0 and the negative one mode 1; swapping
                // the numbers would swap reload and close.
                dialogBuilder.getDialog().setPositiveClickListener(new ProgressiveBookViewerClickListener(baseProgressiveBookViewerActivity, 0));
                dialogBuilder.getDialog().setNegativeText(baseProgressiveBookViewerActivity.getString(R.string.error_out_of_memory_close));
                dialogBuilder.getDialog().setNegativeClickListener(new ProgressiveBookViewerClickListener(baseProgressiveBookViewerActivity, 1));
                dialogBuilder.getDialog().setCancelableFlag(false);
                dialogBuilder.show(baseProgressiveBookViewerActivity.getSupportFragmentManager());
                return;
            case 3:
                // Unlike BookViewerTask mode 3, which calls setVerticalPreferred(true), this mode
                // only assigns wasVerticalFreeMode.
                baseProgressiveBookViewerActivity.wasVerticalFreeMode = true;
                return;
            case 4:
                int i3 = BaseProgressiveBookViewerActivity.NO_PAGE;
                ViewerNeloHelper viewerNeloHelper = baseProgressiveBookViewerActivity.neloHelper;
                // Without a neloHelper, the error code is not logged.
                if (viewerNeloHelper != null) {
                    viewerNeloHelper.logError("0201_0001", null, null);
                    return;
                }
                return;
            case 5:
                int i4 = BaseProgressiveBookViewerActivity.NO_PAGE;
                baseProgressiveBookViewerActivity.getClass();
                try {
                    RecyclerViewUtils.forEachVisibleItemPosition(baseProgressiveBookViewerActivity.pageRecyclerView,
                            new ProgressiveBookViewerEventHandler(baseProgressiveBookViewerActivity, 0));
                    return;
                } catch (Throwable e) {
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, "0202_0005 " + e.getMessage());
                    return;
                }
            default:
                // Reached by mode 6 and by any other unlisted value. The read-mode layout's
                // animation is cleared before the layout is set to GONE, and then the menu is
                // hidden.
                baseProgressiveBookViewerActivity.binding.readModeLayout.rootLayout.clearAnimation();
                baseProgressiveBookViewerActivity.binding.readModeLayout.rootLayout.setVisibility(View.GONE);
                baseProgressiveBookViewerActivity.hideMenu(false);
                return;
        }
    }
}
