/*
 * Turns list scroll callbacks into three signals for subclasses: a sustained downward scroll, an
 * upward scroll that lands at the top, and an idle hook posted when a touch scroll starts at the
 * top. onScroll works out the direction from the first visible position and the first child's top
 * offset. It keeps a signed streak in scrollCount whose sign resets when the direction reverses.
 * onScrollStateChanged posts idleRunnable, and any later onScroll that finds children cancels it,
 * so onScrollIdle runs only if no such onScroll arrives before the runnable executes.
 */
package jp.quatenex.linemanga.android.ui_core.widget;

import android.widget.AbsListView;

public abstract class NavBarHookScrollListener implements AbsListView.OnScrollListener {
    /**
     * The same instance is both posted and removed, which is what lets removeCallbacks in onScroll
     * cancel a pending idle call.
     */
    public Runnable idleRunnable = new Runnable() {
        @Override
        public final void run() {
            NavBarHookScrollListener.this.onScrollIdle();
        }
    };
    public int firstItemThreshold = 2;
    /**
     * Starts at -1, so the first onScroll with item 0 visible counts as a downward move.
     */
    public int lastFirstVisibleItem = -1;
    /**
     * Read only when the first visible item has not changed, to detect movement inside that item.
     */
    public int lastTopOffset = 0;
    public int scrollCount = 0;

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 1: moved down, -1: moved up, 0: no movement
        int direction;
        if (absListView.getChildCount() != 0) {
            absListView.removeCallbacks(this.idleRunnable);
            int previousFirstItem = this.lastFirstVisibleItem;
            if (firstVisibleItem > previousFirstItem) {
                direction = 1;
            } else if (firstVisibleItem >= previousFirstItem) {
                // With the same first item, the top offsets are compared. Example: the top was -40
                // and is now -60, so the difference is 20 > 0 and the direction is 1, because the
                // content moved up.
                direction = lastTopOffset - absListView.getChildAt(0).getTop() > 0 ? 1 : lastTopOffset - absListView.getChildAt(0).getTop() < 0 ? -1 : 0;
            } else {
                direction = -1;
            }
            if (direction == -1) {
                int previousCount = this.scrollCount;
                if (previousCount > 0) {
                    // A reversal from a downward streak restarts the count, so the count then goes
                    // from 0 to -1.
                    this.scrollCount = 0;
                }
                this.scrollCount = this.scrollCount - 1;
                // Fires when item 0's top is between paddingTop - 20 and paddingTop; with
                // paddingTop 10 the top must be from -10 to 10. It fires again on every upward
                // move inside that band.
                if (firstVisibleItem == 0 && absListView.getChildAt(0).getTop() <= absListView.getPaddingTop() && absListView.getChildAt(0).getTop() >= absListView.getPaddingTop() - 20) {
                    onScrolledToTop();
                }
            } else if (direction == 1 && visibleItemCount + firstVisibleItem != absListView.getAdapter().getCount()) {
                int previousCount = this.scrollCount;
                if (previousCount < 0) {
                    this.scrollCount = 0;
                }
                int newCount = this.scrollCount + 1;
                this.scrollCount = newCount;
                // fires after four consecutive downward moves
                if (newCount >= 4) {
                    onScrolledDown();
                }
            }
            this.lastFirstVisibleItem = firstVisibleItem;
            this.lastTopOffset = absListView.getChildAt(0).getTop();
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // 1 is SCROLL_STATE_TOUCH_SCROLL. The first child must sit exactly at the top padding, and
        // the first position must be below firstItemThreshold (2 by default).
        if (scrollState == 1 && absListView.getChildCount() != 0 && absListView.getFirstVisiblePosition() < this.firstItemThreshold && absListView.getChildAt(0).getTop() == absListView.getPaddingTop()) {
            absListView.post(this.idleRunnable);
        }
    }

    public abstract void onScrollIdle();

    public abstract void onScrolledDown();

    public abstract void onScrolledToTop();
}
