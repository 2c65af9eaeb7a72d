/*
 * Dialog dismiss listener and pager scroll listener for a BaseProgressiveBookViewerActivity,
 * reading the activity's fields directly.
 */
package viewer.callbacks;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.dialog.DialogDismissListener;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.viewer.BaseProgressiveBookViewerActivity;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

public final class ProgressiveBookViewerDialogListener implements DialogDismissListener, RecyclerViewPager.OnScrolledListener {

    public final BaseProgressiveBookViewerActivity activity;

    public ProgressiveBookViewerDialogListener(BaseProgressiveBookViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragged(boolean activated) {
        int i = BaseProgressiveBookViewerActivity.NO_PAGE;
        // Drags matter only when the viewer type is VERTICAL_FREE; there, a drag reported as false
        // hides the menu.
        if (activity.viewerType != ViewerType.VERTICAL_FREE) {
            return;
        }
        if (!activated) {
            activity.hideMenu(false);
        }
    }

    @Override
    public void onDismiss() {
        // Mode 1 of ProgressiveBookViewerTask updates the direction popup, calls hideMenuNow and
        // shows the direction pop in portrait. hideMenuRunnable is then queued after
        // viewer_popups_exposure_time milliseconds.
        activity.mainHandler.post(new ProgressiveBookViewerTask(activity, 1));
        long time = activity.getResources().getInteger(R.integer.viewer_popups_exposure_time);
        activity.mainHandler.postDelayed(activity.hideMenuRunnable, time);
    }
}
