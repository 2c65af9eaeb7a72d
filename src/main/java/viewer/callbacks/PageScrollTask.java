/*
 * Runnable that moves a BaseBookViewerActivity to the page index fixed at construction, so the
 * scroll can be posted and run later.
 */
package viewer.callbacks;

import jp.quatenex.linemanga.android.viewer.BaseBookViewerActivity;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

public final class PageScrollTask implements Runnable {
    public final int mode;
    public final BaseBookViewerActivity activity;
    /**
     * The index is captured once; later changes to the activity's page do not alter where this
     * task scrolls.
     */
    public final int pageIndex;

    public PageScrollTask(BaseBookViewerActivity baseBookViewerActivity, int pageIndex, int mode) {
        this.mode = mode;
        this.activity = baseBookViewerActivity;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        int pageIndex = this.pageIndex;
        BaseBookViewerActivity baseBookViewerActivity = this.activity;
        // Mode 0 aligns the pager directly and does nothing if it is null. Any other mode goes
        // through the activity's scrollToPage.
        switch (this.mode) {
            case 0:
                int i2 = BaseBookViewerActivity.INITIAL_PAGE_INDEX;
                // getPager() is read when the task runs, so a pager created after the task was
                // posted is still used.
                RecyclerViewPager recyclerViewPager = baseBookViewerActivity.getPager();
                if (recyclerViewPager != null) {
                    recyclerViewPager.scrollToPositionAligned(pageIndex, false, true);
                }
                return;
            default:
                int i3 = BaseBookViewerActivity.INITIAL_PAGE_INDEX;
                // This path does not check the pager itself before delegating to scrollToPage.
                baseBookViewerActivity.scrollToPage(pageIndex);
        }
    }
}
