package jp.quatenex.linemanga.android.ui;

import android.widget.AbsListView;

/**
 * Abstract onScroll behavior which hides/shows the nav bar depending on the scroll direction,
 * and reports when a touch scroll starts while the first item sits at the top of the list.
 */
public abstract class NavBarHookScrollListener implements AbsListView.OnScrollListener {

    /**
     * Only scrolls that begin while the first visible position is below this limit can trigger
     * onScrollSettled.
     */
    private int settleItemLimit;

    public NavBarHookScrollListener(int settleItemLimit) {
        this.settleItemLimit = settleItemLimit;
        // resetScrollState is final, so a subclass cannot override it while it runs from this
        // constructor.
        resetScrollState();
    }

    /** Resets the tracked scroll position and direction counter. */
    public final void resetScrollState() {
        // -1 means no position has been seen yet, so the first onScroll at item 0 counts as a
        // downward step.
        lastFirstVisibleItem = -1;
        lastTopOffset = 0;
        scrollDirectionCount = 0;
    }

    private int lastFirstVisibleItem;
    private int lastTopOffset;
    private int scrollDirectionCount;

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // With no children there is no first child to measure, so the event is ignored and the
        // tracked state is kept.
        if (listView.getChildCount() == 0) {
            return;
        }

        // Any scroll event cancels a settle callback still waiting from onScrollStateChanged.
        listView.removeCallbacks(settleRunnable);

        final int scrolledDirection;
        if (firstVisibleItem > lastFirstVisibleItem) {
            scrolledDirection = 1;
        } else if (firstVisibleItem < lastFirstVisibleItem) {
            scrolledDirection = -1;
        } else {
            // firstVisibleItem is unchanged; may have scrolled or not
            int currentTopOffset = listView.getChildAt(0).getTop();
            // A positive difference means the first child moved up, so the content scrolled down.
            // Example: last top 0, current top -12 gives 12, which is direction 1.
            int topOffsetDiff = lastTopOffset - currentTopOffset;
            if (topOffsetDiff > 0) {
                scrolledDirection = 1;
            } else if (topOffsetDiff < 0) {
                scrolledDirection = -1;
            } else {
                scrolledDirection = 0;
            }
        }

        if (scrolledDirection == -1) {
            // Reversing direction resets the counter first. It then takes four consecutive events
            // in the new direction (-4 here, 4 below) to show or hide the nav bar.
            if (scrollDirectionCount > 0) { // changing scroll direction
                scrollDirectionCount = 0;
            }
            scrollDirectionCount--;
            if (scrollDirectionCount <= -4) {
                showNavBar();
            } else if (firstVisibleItem == 0 && listView.getChildAt(0).getTop() == listView.getPaddingTop()){
                // the top of the first item is visible and at top of screen, so show the nav bar
                showNavBar();
            }
        } else if (scrolledDirection == 1) {
            // When the last item is in view, the nav bar is shown and the counter is left
            // unchanged.
            if (firstVisibleItem + visibleItemCount == listView.getAdapter().getCount()) {
                // Last item is visible, don't indicate scrolling down.
                showNavBar();
            } else {
                if (scrollDirectionCount < 0) { // changing scroll direction
                    scrollDirectionCount = 0;
                }
                scrollDirectionCount++;
                if (scrollDirectionCount >= 4) {
                    hideNavBar();
                }
            }
        }

        // These are stored after the decision so the next event is compared against this one.
        lastFirstVisibleItem = firstVisibleItem;
        lastTopOffset = listView.getChildAt(0).getTop();
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if (listView.getChildCount() != 0 && listView.getFirstVisiblePosition() < settleItemLimit) {
                // the top of the first item is at the top of the list
                if (listView.getChildAt(0).getTop() == listView.getPaddingTop()) {
                    // The settle call is deferred through the message queue, so an onScroll that
                    // arrives first removes it.
                    listView.post(settleRunnable);
                }
            }
        }
    }

    private Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            onScrollSettled();
        }
    };

    public abstract void showNavBar();

    public abstract void hideNavBar();

    public abstract void onScrollSettled();
}
