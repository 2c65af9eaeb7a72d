/*
 * Tracks how much of an Android view is on screen and reports ad-style visibility events to
 * listeners for auto-play, 1px and 100% impressions, and viewable. Layout and scroll callbacks
 * from the target's ViewTreeObserver push into a BehaviorSubject that is throttled to one
 * checkLocation per 200 ms on the main thread. checkLocation computes the on-screen visible
 * rectangle, clipped by ancestors and minus floating overlays, and passes it to four checkers. The
 * viewable and 100% checks post delayed re-checks on the supplied Handler and fire only if the
 * view is still visible when they run. Events fire between start() and stop(), and stop() resets
 * the one-shot flags so a later start() can report them again.
 */
package com.linecorp.advertise.family.delivery.client.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class ViewLocationMonitor {
    private static final long ACTIVE_VIEW_CHECK_INTERVAL_TIME_MILLS = 200;
    private View targetView;
    private View subTargetView;
    /**
     * Overlay views whose on-screen rectangles are subtracted from the target's visible area; null
     * or empty means nothing covers the target.
     */
    private ArrayList<View> floatingViews = null;
    /**
     * Optional clip used instead of the root view's full bounds as the starting rectangle in
     * getLocalVisibleRect, so it is given in root-view coordinates.
     */
    private Rect checkArea;
    /**
     * Delayed re-checks posted on handler; held so they can be cancelled when the view leaves the
     * zone or on stop().
     */
    private Runnable pendingCheckViewableRunnable;
    private Runnable pendingCheckViewable100pViewRunnable;
    private Handler handler;
    private AtomicBoolean isStarted;
    private AtomicBoolean wasEnterViewableLocation;
    private AtomicBoolean wasEnterViewable100pLocation;
    private OnViewableListener onViewableListener;
    private OnImpressListener onImpressListener;
    private OnAutoPlayListener onAutoPlayListener;
    private BehaviorSubject<Void> locationCheckSubject;
    private Subscription locationCheckSubscription;
    /**
     * Last auto-play state reported, so onEnterAutoPlayZone fires only on changes.
     */
    private boolean lastEnterAutoPlayLocationStatus;
    private boolean isScrollChangedListenerAdded;
    private int autoPlayRangePercent;
    private int vimpMillis;
    /**
     * One-shot flags: once set, the matching check returns early until stop() clears them.
     */
    private boolean wasImpression1pxCalled;
    private boolean wasViewable100pCalled;
    private boolean wasViewableCalled;
    public interface OnViewableListener {
        void onEnterViewableZone(boolean inViewZone);
        void onViewable();
    }

    public interface OnAutoPlayListener {
        void onEnterAutoPlayZone(boolean inAutoPlayZone);
    }

    public interface OnImpressListener {
        void onImpress1px();
        void onImpress100p();
        void onViewable100p();
    }

    /**
     * Receives throttled location events and runs checkLocation for each one; completion and
     * errors are ignored.
     */
    public class LocationCheckSubscriber extends Subscriber<Void> {
        private LocationCheckSubscriber() {

        }

        @Override
        public void onCompleted() {}

        @Override
        public void onError(Throwable throwable) {}

        @Override
        public void onNext(Void aVoid) {
            checkLocation();
        }
    }

    public ViewLocationMonitor(@NonNull Context context, @NonNull View targetView, @NonNull Handler handler, int vimpMillis) {
        this.targetView = targetView;
        this.handler = handler;
        isStarted = new AtomicBoolean(false);
        wasEnterViewable100pLocation = new AtomicBoolean(false);
        wasEnterViewableLocation = new AtomicBoolean(false);
        this.vimpMillis = vimpMillis;
        locationCheckSubject = BehaviorSubject.create();
    }

    /**
     * Each layout pass triggers a throttled check and adds the scroll listener again if it is not
     * registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!isStarted.get()) return;
            locationCheckSubject.onNext(null);
            if (!isScrollChangedListenerAdded) {
                isScrollChangedListenerAdded = true;
                targetView.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
            }
        }
    };

    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (!isStarted.get()) {
                return;
            }
            locationCheckSubject.onNext(null);
        }
    };

    /**
     * Builds the screen-space rectangle covered by visible floating views, clipped to targetRect.
     * Rect.union produces the smallest rectangle enclosing both inputs, so several overlays merge
     * into one bounding box. Returns null when no shown overlay intersects the target or there are
     * no overlays.
     */
    private Rect getCoverRect(Rect targetRect) {
        Rect coverRect = null;
        if (null != targetRect && null != floatingViews && floatingViews.size() > 0) {
            for (View view: floatingViews) {
                if (!view.isShown()) {
                    continue;
                }
                Rect coveredRect;
                coveredRect = new Rect();
                coveredRect.left = 0;
                coveredRect.top = 0;
                coveredRect.right = view.getWidth();
                coveredRect.bottom = view.getHeight();
                // The overlay rect starts at (0,0) with the view's size and is shifted by its
                // screen position, so it shares coordinates with targetRect.
                int location[] = new int[2];
                view.getLocationOnScreen(location);
                coveredRect.offset(location[0], location[1]);
                // intersect changes coveredRect to the overlap, so only the part over the target
                // is counted.
                boolean isIntersect = coveredRect.intersect(targetRect);
                if (isIntersect) {
                    if (null == coverRect) {
                        coverRect = coveredRect;
                    }
                    else {
                        coverRect.union(coveredRect);
                    }
                }
            }
        }
        return coverRect;
    }

    /**
     * Returns the view's visible area after clipping by every ancestor, or null if it is hidden or
     * fully clipped. The ancestor chain is walked from the root down. At each step the running
     * rectangle is intersected with the child's bounds in its parent's coordinates, then shifted
     * into the child's own coordinates.
     */
    private Rect getLocalVisibleRect(View view) {
        if (null == view || !view.isShown()) return null;
        // We derive the coordinate information in the coordinates of the root view.
        ArrayList<View> views = new ArrayList<>();
        views.add(view);
        View currentParent = view;
        while (currentParent.getParent() instanceof View) {
            currentParent = (View)currentParent.getParent();
            // Inserting at index 0 leaves the root first and the view itself last.
            views.add(0, currentParent);
        }
        currentParent  = views.get(0);
        Rect intersectionRect;
        if (null != this.checkArea) {
            intersectionRect = new Rect(this.checkArea);
        }
        else {
            intersectionRect = new Rect(0, 0, currentParent.getWidth(), currentParent.getHeight());
        }
        Rect nextRect   = new Rect();
        Rect parentRect = new Rect();
        for (int index = 0; index < views.size() - 1; ++index) {
            int next = index + 1;
            View child  = views.get(next);
            currentParent = child;
            parentRect.left   = currentParent.getLeft();
            parentRect.top    = currentParent.getTop();
            parentRect.right  = currentParent.getRight();
            parentRect.bottom = currentParent.getBottom();
            // Example: running rect (0,0,1080,1920), child bounds (0,1800,1080,2200) gives
            // (0,1800,1080,1920). With scrollY 0 this becomes (0,0,1080,120) in the child's
            // coordinates.
            boolean isIntersected = intersectionRect.intersect(parentRect);
            if (!isIntersected) return null;
            int gapX = (intersectionRect.left - parentRect.left);
            // Adding the child's scroll offset maps the clip into the child's scrolled content
            // coordinates.
            nextRect.left = gapX + currentParent.getScrollX();
            int gapY = intersectionRect.top - parentRect.top;
            nextRect.top = gapY + currentParent.getScrollY();
            nextRect.right  = nextRect.left + intersectionRect.width();
            nextRect.bottom = nextRect.top + intersectionRect.height();
            // A zero-size clip at any level means the view is not visible at all.
            if (nextRect.width() <= 0 || nextRect.height() <= 0) {
                return null;
            }
            intersectionRect.set(nextRect);
        }
        int location[] = new int[2];
        // Shifts the final rectangle by the view's screen position so it can be compared with
        // overlay rects and focal points in screen space.
        view.getLocationOnScreen(location);
        intersectionRect.offset(location[0], location[1]);
        return intersectionRect;
    }

    /**
     * The sub-target, when set, replaces the main view for size and focal-point measurements.
     */
    private View getTargetView() {
        if (null != subTargetView) {
            return this.subTargetView;
        }
        return this.targetView;
    }

    /**
     * True only when the target's center lies strictly inside the visible rect and not strictly
     * inside the cover rect. Example: a target at screen (10,300) sized 200x100 has its focal
     * point at (110,350).
     */
    private boolean isFocalPointVisible(Rect localVisibleRect, Rect coverRect) {
        boolean isFocalPointVisible = false;
        boolean isFocalPointOnVisibleRect = false;
        boolean isFocalPointOnCoverRect = false;
        if (null == localVisibleRect) {
            return false;
        }
        View target = getTargetView();
        int location[] = new int[2];
        target.getLocationOnScreen(location);
        int focalPointX = location[0] + (target.getWidth()/2);
        int focalPointY = location[1] + (target.getHeight()/2);
        if (localVisibleRect.left < focalPointX && localVisibleRect.right > focalPointX &&
            localVisibleRect.top  < focalPointY && localVisibleRect.bottom  > focalPointY) {
            isFocalPointOnVisibleRect = true;
        }
        if (null != coverRect) {
            if (coverRect.left < focalPointX && coverRect.right > focalPointX &&
                coverRect.top  < focalPointY && coverRect.bottom  > focalPointY) {
                isFocalPointOnCoverRect = true;
            }
        }
        if (isFocalPointOnVisibleRect && !isFocalPointOnCoverRect) {
            isFocalPointVisible = true;
        }
        return isFocalPointVisible;
    }

    /**
     * True when the visible rect has positive size and its area is larger than the cover's area.
     * Example: visible 100x50 = 5000 minus cover 100x50 = 5000 leaves 0, which counts as fully
     * covered.
     */
    private boolean isImpress1p(Rect localVisibleRect) {
        boolean isImpress1p = false;
        boolean isExistVisibleArea = false;
        boolean isCoveredAllArea = false;
        if (null == localVisibleRect) {
            return false;
        }
        if (localVisibleRect.width() > 0 && localVisibleRect.height() > 0) {
            isExistVisibleArea = true;
        }
        Rect coverRect = getCoverRect(localVisibleRect);
        if (null != coverRect) {
            int visibleArea = localVisibleRect.width() * localVisibleRect.height();
            visibleArea -= coverRect.width() * coverRect.height();
            if (visibleArea <= 0) {
                isCoveredAllArea = true;
            }
        }
        if (isExistVisibleArea && !isCoveredAllArea) {
            isImpress1p = true;
        }
        return isImpress1p;
    }

    /**
     * Compares the uncovered visible area with requiredPercentRange percent of the target's full
     * area. Example: target 200x100 = 20000, visible 200x60 = 12000, no cover, 50% gives 0.5*20000
     * = 10000, and 12000 >= 10000 so the result is true. A visible area at least equal to the full
     * area satisfies 100.
     */
    private boolean isViewVisibleMoreThanPercentRange(Rect localVisibleRect, int requiredPercentRange) {
        boolean isViewVisibleMoreThan100pPercentRange = false;
        if (null == localVisibleRect) {
            return false;
        }
        View target = getTargetView();
        int originArea = target.getWidth() * target.getHeight();
        int visibleArea = localVisibleRect.width() * localVisibleRect.height();
        Rect coverRect = getCoverRect(localVisibleRect);
        if (null != coverRect) {
            visibleArea -= (coverRect.width() * coverRect.height());
        }
        float percent = (requiredPercentRange/100f);
        float currentPercent = (float)visibleArea;
        if (currentPercent >= percent * originArea) {
            isViewVisibleMoreThan100pPercentRange = true;
        }
        return isViewVisibleMoreThan100pPercentRange;
    }

    /**
     * Notifies only when the in-zone state changes. The initial state is false, so the first
     * report is an entry.
     */
    public void checkAutoPlayLocation(Rect localVisibleRect) {
        if (null == onAutoPlayListener) return;
        boolean isInAutoPlayZone = isViewVisibleMoreThanPercentRange(localVisibleRect, autoPlayRangePercent);
        if (lastEnterAutoPlayLocationStatus != isInAutoPlayZone) {
            lastEnterAutoPlayLocationStatus = isInAutoPlayZone;
            onAutoPlayListener.onEnterAutoPlayZone(isInAutoPlayZone);
        }
    }

    /**
     * Fires onImpress100p each time the view becomes fully visible. It then posts a re-check 1000
     * ms later that fires onViewable100p once if the view is still fully visible. Leaving the zone
     * first cancels the re-check.
     */
    public void checkImpress100pLocation(Rect localVisibleRect) {
        if (null == onImpressListener) return;
        if (wasViewable100pCalled) return;
        boolean isInActiveViewZone = isViewVisibleMoreThanPercentRange(localVisibleRect, 100);
        if (isInActiveViewZone && !wasEnterViewable100pLocation.get()) {
            onImpressListener.onImpress100p();
        }
        // Leaving resets the entry flag, so a later return fires onImpress100p again and schedules
        // a new re-check.
        if (!isInActiveViewZone) {
            wasEnterViewable100pLocation.set(false);
            if (null != pendingCheckViewable100pViewRunnable) {
                handler.removeCallbacks(pendingCheckViewable100pViewRunnable);
                pendingCheckViewable100pViewRunnable = null;
            }
            return;
        }
        if (!wasEnterViewable100pLocation.get() || !isInActiveViewZone) {
            wasEnterViewable100pLocation.set(true);
            pendingCheckViewable100pViewRunnable = new Runnable() {
                @Override
                public void run() {
                    // If the flag was cleared after leaving the zone, the re-check does nothing.
                    if (onImpressListener != null && wasEnterViewable100pLocation.get()) {
                        // Clearing the flag here means a failed re-check lets the next in-zone
                        // check start a new cycle.
                        wasEnterViewable100pLocation.set(false);
                        pendingCheckViewable100pViewRunnable = null;
                        Rect rect = getLocalVisibleRect(getTargetView());
                        if (isViewVisibleMoreThanPercentRange(rect, 100)) {
                            onImpressListener.onViewable100p();
                            wasViewable100pCalled = true;
                        }
                    }
                }
            };
            handler.postDelayed(pendingCheckViewable100pViewRunnable, 1000L);
        }
    }

    /**
     * Fires onImpress1px at most once per start/stop cycle, on the first check where any uncovered
     * area is visible.
     */
    public void checkImpress1pxLocation(Rect localVisibleRect) {
        if (null == onImpressListener) return;
        if (wasImpression1pxCalled) return;
        boolean isImpress1p = isImpress1p(localVisibleRect);
        if (isImpress1p) {
            onImpressListener.onImpress1px();
            wasImpression1pxCalled = true;
        }
    }

    /**
     * Measures the sub-target instead of the main target when one is set, then feeds the same
     * rectangle to all four checks. A null rectangle counts as not visible in each of them.
     */
    public void checkLocation() {
        Rect localVisibleRect = getLocalVisibleRect(targetView);
        if (null != subTargetView) {
            localVisibleRect = getLocalVisibleRect(subTargetView);
        }
        checkAutoPlayLocation(localVisibleRect);
        checkViewableLocation(localVisibleRect);
        checkImpress1pxLocation(localVisibleRect);
        checkImpress100pLocation(localVisibleRect);
    }

    /**
     * Reports changes in focal-point visibility through onEnterViewableZone. While the focal point
     * stays visible it schedules a check after vimpMillis that fires onViewable once. After
     * onViewable fires, this method returns early until stop().
     */
    public void checkViewableLocation(Rect localVisibleRect) {
        if (null == onViewableListener) return;
        if (wasViewableCalled) return;
        Rect coverRect = getCoverRect(localVisibleRect);
        boolean isInActiveViewZone = isFocalPointVisible(localVisibleRect, coverRect);
        // Compares with the entry flag, so the change is reported before that flag is updated
        // below.
        if (isInActiveViewZone != wasEnterViewableLocation.get()) {
            onViewableListener.onEnterViewableZone(isInActiveViewZone);
        }
        if (!isInActiveViewZone) {
            wasEnterViewableLocation.set(false);
            if (null != pendingCheckViewableRunnable) {
                handler.removeCallbacks(pendingCheckViewableRunnable);
                pendingCheckViewableRunnable = null;
            }
            return;
        }
        if (!wasEnterViewableLocation.get() || !isInActiveViewZone) {
            wasEnterViewableLocation.set(true);
            pendingCheckViewableRunnable = new Runnable() {
                @Override
                public void run() {
                    if (onViewableListener != null && wasEnterViewableLocation.get()) {
                        wasEnterViewableLocation.set(false);
                        pendingCheckViewableRunnable = null;
                        Rect rect = getLocalVisibleRect(getTargetView());
                        if (isFocalPointVisible(rect, getCoverRect(rect))) {
                            onViewableListener.onViewable();
                            wasViewableCalled = true;
                        }
                    }
                }
            };
            handler.postDelayed(pendingCheckViewableRunnable, vimpMillis);
        }
    }

    /**
     * Takes effect from the next check only; no check runs here.
     */
    public void setCheckArea(Rect checkArea) {
        this.checkArea = checkArea;
    }

    /**
     * Runs a check at once, whether or not the monitor is started.
     */
    public void setFloatingViews(ArrayList<View> floatingViews) {
        this.floatingViews = floatingViews;
        checkLocation();
        return;
    }

    /**
     * autoPlayRangePercent is the percentage of the target's area that must be uncovered and
     * visible to count as in the auto-play zone.
     */
    public void setOnAutoPlayListener(@Nullable final OnAutoPlayListener onAutoPlayListener, int autoPlayRangePercent) {
        this.onAutoPlayListener = onAutoPlayListener;
        this.autoPlayRangePercent = autoPlayRangePercent;
        if (null != onAutoPlayListener && isStarted.get()) {
            checkLocation();
        }
    }

    public void setOnImpressListener(@Nullable final OnImpressListener onActiveViewListener) {
        this.onImpressListener = onActiveViewListener;
        if (null != onActiveViewListener && isStarted.get()) {
            checkLocation();
        }
    }

    @Deprecated
    public void setOnViewableListener(@Nullable final OnViewableListener onViewableListener, int viewRangePercent) {
        this.onViewableListener = onViewableListener;
        if (null != onViewableListener && isStarted.get()) {
            checkLocation();
        }
    }

    public void setOnViewableListener(@Nullable final OnViewableListener onViewableListener) {
        this.onViewableListener = onViewableListener;
        if (null != onViewableListener && isStarted.get()) {
            checkLocation();
        }
    }

    /**
     * Later checks measure this view; the observers stay registered on targetView.
     */
    public void setSubTargetView(@NonNull View subTargetView) {
        this.subTargetView = subTargetView;
    }

    /**
     * Runs an immediate check, then registers the scroll and layout observers and subscribes to
     * the throttled subject. Calling it again while started does nothing.
     */
    public void start() {
        if (isStarted.get()) {
            return;
        }
        isStarted.set(true);
        checkLocation();
        if (!isScrollChangedListenerAdded) {
            isScrollChangedListenerAdded = true;
            targetView.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
        }
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // throttleLast emits only the latest event in each 200 ms window, so a burst of scroll
        // callbacks produces one checkLocation on the main thread.
        locationCheckSubscription = locationCheckSubject.throttleLast(ACTIVE_VIEW_CHECK_INTERVAL_TIME_MILLS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new LocationCheckSubscriber());
    }


    /**
     * Unregisters the observers, clears every one-shot and zone flag, cancels pending delayed
     * checks and unsubscribes, so a later start() begins fresh.
     */
    public void stop() {
        if (!isStarted.get()) {
            return;
        }
        isStarted.set(false);
        targetView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        if (isScrollChangedListenerAdded) {
            targetView.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
            isScrollChangedListenerAdded = false;
        }
        // Resetting these lets a later start() report 1px, 100% and viewable events again.
        wasImpression1pxCalled = false;
        wasViewable100pCalled = false;
        wasViewableCalled = false;
        wasEnterViewable100pLocation.set(false);
        wasEnterViewableLocation.set(false);
        lastEnterAutoPlayLocationStatus = false;
        if (null != pendingCheckViewable100pViewRunnable) {
            handler.removeCallbacks(pendingCheckViewable100pViewRunnable);
            pendingCheckViewable100pViewRunnable = null;
        }
        if (null != pendingCheckViewableRunnable) {
            handler.removeCallbacks(pendingCheckViewableRunnable);
            pendingCheckViewableRunnable = null;
        }
        locationCheckSubscription.unsubscribe();
    }
}
