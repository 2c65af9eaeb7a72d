/*
 * Connects the periodic viewer activity to a pager scroll listener and a dialog dismiss listener.
 * Dragging a horizontal pager hides the menu when the flag passed to onDragged is false.
 * Dismissing a popup sets keep-menu-on-scroll and schedules a sequence of handler tasks, including
 * a delayed hide of the menu.
 */
package app.callbacks2;

import android.os.Handler;

import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.dialog.DialogDismissListener;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

public final class ViewerPopupListener implements RecyclerViewPager.OnScrolledListener, DialogDismissListener {
    public final BaseOriginalPeriodicViewerActivity activity;

    public ViewerPopupListener(BaseOriginalPeriodicViewerActivity baseOriginalPeriodicViewerActivity) {
        this.activity = baseOriginalPeriodicViewerActivity;
    }

    @Override // jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager.OnScrolledListener
    public void onDragged(boolean z) {
        int flag = BaseOriginalPeriodicViewerActivity.playingVideoPosition;
        BaseOriginalPeriodicViewerActivity baseOriginalPeriodicViewerActivity = this.activity;
        // Vertical pagers are ignored and a true flag leaves the menu as it is; only a horizontal
        // pager with a false flag calls hideMenu(true).
        if (baseOriginalPeriodicViewerActivity.isHorizontalPager() && !z) {
            baseOriginalPeriodicViewerActivity.hideMenu(true);
        }
    }

    @Override // jp.quatenex.linemanga.android.ui_core.dialog.DialogDismissListener
    public void onDismiss() {
        BaseOriginalPeriodicViewerActivity baseOriginalPeriodicViewerActivity = this.activity;
        // Set before anything is scheduled, so the flag is already in place when the first posted
        // task runs.
        baseOriginalPeriodicViewerActivity.setKeepMenuOnScroll(true);
        Handler handler = baseOriginalPeriodicViewerActivity.getHandler();
        // Posted without delay, so it runs on the next handler pass, ahead of both delayed tasks.
        handler.post(new PeriodicViewerRunnable(baseOriginalPeriodicViewerActivity, 9));
        // The hide delay comes from an integer resource and is used as milliseconds. Whether it
        // fires before or after the fixed 2300 ms task depends on that resource's value.
        long integer = baseOriginalPeriodicViewerActivity.getResources().getInteger(R.integer.viewer_popups_exposure_time);
        handler.postDelayed(baseOriginalPeriodicViewerActivity.getHideMenuRunnable(), integer);
        handler.postDelayed(new PeriodicViewerRunnable(baseOriginalPeriodicViewerActivity, 10), 2300L);
    }
}
