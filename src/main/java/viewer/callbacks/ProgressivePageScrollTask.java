/*
 * Runnable that sends a BaseProgressiveBookViewerActivity to the page index fixed at construction,
 * in one of three ways chosen by mode. Mode 0 does an aligned pager scroll, mode 1 calls
 * scrollToPage, and any other mode calls goToPage.
 */
package viewer.callbacks;

import jp.quatenex.linemanga.android.viewer.BaseProgressiveBookViewerActivity;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

public final class ProgressivePageScrollTask implements Runnable {
    public final int mode;
    public final BaseProgressiveBookViewerActivity activity;
    public final int pageIndex;

    public ProgressivePageScrollTask(BaseProgressiveBookViewerActivity baseProgressiveBookViewerActivity, int pageIndex, int mode) {
        this.mode = mode;
        this.activity = baseProgressiveBookViewerActivity;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        int pageIndex = this.pageIndex;
        BaseProgressiveBookViewerActivity baseProgressiveBookViewerActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i2 = BaseProgressiveBookViewerActivity.NO_PAGE;
                // pageRecyclerView is read when the task runs, and a null pager makes mode 0 a
                // no-op.
                RecyclerViewPager recyclerViewPager = baseProgressiveBookViewerActivity.pageRecyclerView;
                if (recyclerViewPager != null) {
                    recyclerViewPager.scrollToPositionAligned(pageIndex, false, true);
                    return;
                }
                return;
            case 1:
                int i3 = BaseProgressiveBookViewerActivity.NO_PAGE;
                baseProgressiveBookViewerActivity.scrollToPage(pageIndex);
                return;
            default:
                int i4 = BaseProgressiveBookViewerActivity.NO_PAGE;
                // Modes 1 and 2 pass the index straight to the activity without checking the pager
                // here.
                baseProgressiveBookViewerActivity.goToPage(pageIndex);
                return;
        }
    }
}
