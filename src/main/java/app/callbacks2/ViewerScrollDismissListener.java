/*
 * Listens to one BaseLineMangaViewActivity for two events. A drag hides the viewer menu in
 * horizontal pagers. A dialog dismissal schedules work on the activity's main handler.
 */
package app.callbacks2;

import jp.quatenex.linemanga.android.BaseLineMangaViewActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.dialog.DialogDismissListener;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

public final class ViewerScrollDismissListener implements RecyclerViewPager.OnScrolledListener, DialogDismissListener {
    public final BaseLineMangaViewActivity activity;

    public ViewerScrollDismissListener(BaseLineMangaViewActivity baseLineMangaViewActivity) {
        this.activity = baseLineMangaViewActivity;
    }

    @Override // jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager.OnScrolledListener
    public void onDragged(boolean z) {
        int i = BaseLineMangaViewActivity.DEFAULT_VALUE;
        BaseLineMangaViewActivity baseLineMangaViewActivity = this.activity;
        // Vertical viewers ignore drags entirely. In a horizontal pager the menu hides only when
        // the flag is false.
        if (baseLineMangaViewActivity.isHorizontalPager() && !z) {
            baseLineMangaViewActivity.hideViewerMenu(true);
        }
    }

    @Override // jp.quatenex.linemanga.android.ui_core.dialog.DialogDismissListener
    public void onDismiss() {
        BaseLineMangaViewActivity baseLineMangaViewActivity = this.activity;
        baseLineMangaViewActivity.mainHandler.post(new ViewerRunnable(baseLineMangaViewActivity, 1));
        // postDelayed takes milliseconds, so hideControlsRunnable runs after the
        // viewer_popups_exposure_time integer resource in ms. Both tasks go through the same
        // handler, so ViewerRunnable mode 1 is queued first.
        baseLineMangaViewActivity.mainHandler.postDelayed(baseLineMangaViewActivity.hideControlsRunnable, baseLineMangaViewActivity.getResources().getInteger(R.integer.viewer_popups_exposure_time));
    }
}
