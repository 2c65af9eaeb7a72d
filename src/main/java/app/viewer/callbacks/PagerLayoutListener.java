package app.viewer.callbacks;

import android.view.View;

import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexMark;

public final class PagerLayoutListener implements View.OnLayoutChangeListener {
    public final RecyclerViewPager pager;

    public PagerLayoutListener(RecyclerViewPager recyclerViewPager) {
        this.pager = recyclerViewPager;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9 = RecyclerViewPager.INITIAL_STATE;
        this.pager.getClass();
        // The end guides are updated only once an DradeDexMark has a nonzero height. The pending
        // flag makes the update run once per request and then cleared.
        if ((view instanceof DradeDexMark) && view.getHeight() > 0) {
            RecyclerViewPager recyclerViewPager = this.pager;
            if (recyclerViewPager.waitingForDradeDexLayout) {
                recyclerViewPager.updateDradeDexViews();
                this.pager.waitingForDradeDexLayout = false;
            }
        }
    }
}
