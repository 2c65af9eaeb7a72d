/*
 * Serves as both the dialog dismiss listener and the pager scroll listener of a
 * BaseBookViewerActivity.
 */
package viewer.callbacks;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.dialog.DialogDismissListener;
import jp.quatenex.linemanga.android.viewer.BaseBookViewerActivity;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

public final class BookViewerDialogListener implements DialogDismissListener, RecyclerViewPager.OnScrolledListener {

    public final BaseBookViewerActivity activity;

    public BookViewerDialogListener(BaseBookViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragged(boolean activated) {
        int i = BaseBookViewerActivity.INITIAL_PAGE_INDEX;
        // Drag events are ignored unless the viewer is horizontal; a drag that reports false hides
        // the menu.
        if (!activity.isHorizontalViewer()) {
            return;
        }
        if (!activated) {
            activity.hideMenu(false);
        }
    }

    @Override
    public void onDismiss() {
        // Mode 6 falls to the default branch of BookViewerTask, which shows the read-mode toast,
        // the menu without hints and the read-direction pop. The hide runnable is then queued
        // after the viewer_popups_exposure_time resource value, which postDelayed reads as
        // milliseconds.
        activity.getMainHandler().post(new BookViewerTask(activity, 6));
        long time = activity.getResources().getInteger(R.integer.viewer_popups_exposure_time);
        activity.getMainHandler().postDelayed(activity.getHideMenuRunnable(), time);
    }
}
