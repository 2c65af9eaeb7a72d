/*
 * Watches a RecyclerView that uses a LinearLayoutManager and tells subclasses when the list is
 * back at its top or has been scrolled away from it. onScrolled finds the scroll direction by
 * comparing the first visible position, or that item's top edge, with values saved on the previous
 * call. scrollCount counts a run of moves in one direction, and forward moves are reported only
 * from the fourth in a row that does not reach the last item. Drag start and idle also drive an
 * optional analytics event. updateNavBarVisibility rechecks the current layout directly and
 * reports with fromUpdate true.
 */
package jp.quatenex.linemanga.android.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;

public abstract class NavBarHookRecycleViewScrollListener extends RecyclerView.OnScrollListener {
    public abstract void onTopStateChanged(boolean fromUpdate);

    /**
     * This offset is subtracted from the first child's top before that top is compared with the
     * list's top padding.
     */
    public int headerOffset = 0;
    /** Posted when a drag starts at the top; if no scroll cancels it, the list is still at its top. */
    public final Runnable topCheckRunnable = () -> onTopStateChanged(false);

    /**
     * Starting at -1 means the first onScrolled call at position 0 counts as a forward move.
     */
    public int lastFirstVisiblePosition = -1;
    public int lastChildTop = 0;
    /**
     * A positive value counts forward moves in a row, and a negative value counts backward moves;
     * a change of direction resets it to zero first.
     */
    public int scrollCount = 0;

    public final void updateNavBarVisibility(RecyclerView v) {
        if (v == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) v.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
            return;
        }
        View firstVisibleItemView = v.getChildAt(0);
        int delta = firstVisibleItemView.getTop() - headerOffset;

        // "At top" means position 0 with the header-adjusted top within [paddingTop - 20,
        // paddingTop]. For example, with paddingTop 10, a delta from -10 to 10 counts as the top.
        if (firstVisibleItemPosition != 0 || delta > v.getPaddingTop() || delta < v.getPaddingTop() - 20) {
            onScrollHookChanged(true);
        } else {
            onTopStateChanged(true);
        }
    }

    public boolean isDragging = false;

    public abstract void onScrollHookChanged(boolean fromUpdate);

    public LineAnalyticsUtil.LineAnalyticsScrollEvent analyticsEvent;

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            try {
                // With no children, getChildAt(0) is null; the resulting exception is caught and
                // ignored so the drag flags below still update.
                if (recyclerView.getChildAt(0).getTop() == recyclerView.getPaddingTop()) {
                    recyclerView.post(topCheckRunnable);
                }
            } catch (Exception e) {

            }
            // The isDragging flag makes onScrollStart fire once per drag and onScrollEnd fire only
            // after a drag that was started.
            if (null != analyticsEvent && !isDragging) analyticsEvent.onScrollStart();
            isDragging = true;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (null != analyticsEvent && isDragging) analyticsEvent.onScrollEnd();
            isDragging = false;
        }
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getChildCount() == 0) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Any movement cancels a pending top check, so only a drag that does not scroll reports
        // the top through it.
        recyclerView.removeCallbacks(topCheckRunnable);
        int currentFirstVisible = lm.findFirstVisibleItemPosition();

        // 1 when moving toward the end of the list, -1 toward the start, 0 when unchanged
        int dir;
        if (currentFirstVisible > lastFirstVisiblePosition) {
            dir = 1;
        } else if (currentFirstVisible < lastFirstVisiblePosition) {
            dir = -1;
        } else {
            // When the same item is first, its top edge decides the direction. For example, a last
            // top of 0 and a new top of -30 give a delta of 30, which counts as forward.
            int newChildTop = recyclerView.getChildAt(0).getTop();
            int topDelta = lastChildTop - newChildTop;
            if (topDelta > 0) {
                dir = 1;
            } else if (topDelta < 0) {
                dir = -1;
            } else {
                dir = 0;
            }
        }

        if (dir == -1) {
            if (scrollCount > 0) {
                scrollCount = 0;
            }
            scrollCount--;
            int firstVisibleItemPosition = currentFirstVisible;
            int delta = recyclerView.getChildAt(0).getTop() - headerOffset;
            if (firstVisibleItemPosition == 0 && delta <= recyclerView.getPaddingTop() && delta >= recyclerView.getPaddingTop() - 20) {
                onTopStateChanged(false);
            }
        } else if (dir == 1) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            int totalItemCount = adapter.getItemCount();
            int lastPosition = lm.findLastVisibleItemPosition();
            // While the last item is visible, forward moves are not counted, so reaching the end
            // of the list never reports scrolled.
            if (lastPosition != totalItemCount - 1) {
                if (scrollCount < 0) {
                    scrollCount = 0;
                }
                scrollCount++;
                if (scrollCount >= 4) {
                    onScrollHookChanged(false);
                }
            }
        }

        // These values are saved for the next call's direction check.
        lastFirstVisiblePosition = currentFirstVisible;
        lastChildTop = recyclerView.getChildAt(0).getTop();
    }
}
