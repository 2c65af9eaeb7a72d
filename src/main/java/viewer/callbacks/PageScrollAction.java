/*
 * Kotlin Function0 that scrolls a viewer's pager to a stored page index, aligned, with the same
 * flags in both branches. Mode 0 treats the activity as a BaseBookViewerActivity and reads its
 * pager through getPager(). Any other mode treats it as a BaseProgressiveBookViewerActivity and
 * reads the pageRecyclerView field. A missing pager makes the call a no-op that still returns
 * Unit.INSTANCE.
 */
package viewer.callbacks;

import jp.quatenex.linemanga.android.viewer.BaseBookViewerActivity;
import jp.quatenex.linemanga.android.viewer.BaseProgressiveBookViewerActivity;
import jp.quatenex.linemanga.android.viewer.BaseViewerActivity;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PageScrollAction implements Function0 {
    public final int mode;
    public final BaseViewerActivity activity;
    public final int pageIndex;

    public PageScrollAction(BaseViewerActivity activity, int pageIndex, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invoke() {
        int pageIndex = this.pageIndex;
        BaseViewerActivity baseViewerActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i2 = BaseBookViewerActivity.INITIAL_PAGE_INDEX;
                // The cast throws ClassCastException when mode 0 is paired with an activity that
                // is not a BaseBookViewerActivity. The other branch casts the same way to the
                // progressive type.
                BaseBookViewerActivity baseBookViewerActivity = (BaseBookViewerActivity) baseViewerActivity;
                RecyclerViewPager recyclerViewPager = baseBookViewerActivity.getPager();
                if (recyclerViewPager != null) {
                    recyclerViewPager.scrollToPositionAligned(pageIndex, false, true);
                }
                return Unit.INSTANCE;
            default:
                int i3 = BaseProgressiveBookViewerActivity.NO_PAGE;
                BaseProgressiveBookViewerActivity baseProgressiveBookViewerActivity = (BaseProgressiveBookViewerActivity) baseViewerActivity;
                RecyclerViewPager recyclerViewPager2 = baseProgressiveBookViewerActivity.pageRecyclerView;
                if (recyclerViewPager2 != null) {
                    recyclerViewPager2.scrollToPositionAligned(pageIndex, false, true);
                }
                return Unit.INSTANCE;
        }
    }
}
