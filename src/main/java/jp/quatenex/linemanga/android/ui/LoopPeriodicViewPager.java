/*
 * Turns ViewPager into an endlessly looping pager. A LoopPagerAdapter reports a large virtual
 * count, and a page's real index is its position modulo getRealCount2(). setAdapter starts near
 * the middle of that range on the current real page. A loop-strategy listener, installed on attach
 * unless one was already set, jumps without animation to an equivalent page when the user nears
 * either end. Page-change events fan out through one PageChangeListenerGroup, added in the
 * constructor, which holds one listener per PageChangeListenerType and calls them in priority
 * order.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.TreeMap;

public class LoopPeriodicViewPager extends ViewPager {

    /**
     * Added as a page-change listener in the constructor; it forwards each superclass event to the
     * listeners registered by type.
     */
    public final PageChangeListenerGroup pageChangeListenerGroup = new PageChangeListenerGroup();

    /**
     * The adapter passed to setAdapter, seen as a LoopPagerAdapter; null until an adapter is set
     * and again after setAdapter(null).
     */
    @Nullable
    public LoopPagerAdapter pagerAdapter;

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {}
    /**
     * Neither interface adds methods; an OnAdapterChangeListener is only used through a cast in
     * setAdapter.
     */
    public interface OnAdapterChangeListener {}

    /**
     * Null when the reflective lookup in the constructor fails, which sends setAdapter down its
     * fallback path.
     */
    public Method setCurrentItemInternalMethod;

    /**
     * Slot keys for PageChangeListenerGroup. The lower priority is called first, so ETC listeners
     * see each event before INTERNAL ones, and the loop strategy runs last.
     */
    public enum PageChangeListenerType {
        ETC(0), INTERNAL(1), LOOP_STRATEGY(2);

        public int priority;

        PageChangeListenerType(int priority) {
            this.priority = priority;
        }

        public static Comparator<PageChangeListenerType> createComparator() {
            // Subtraction cannot overflow here because the priorities are 0 to 2.
            return (o1, o2) -> o1.priority - o2.priority;
        }
    }

    public OnAdapterChangeListener adapterChangeListener;

    public void setOnAdapterChangeListener(OnAdapterChangeListener adapterChangeListener) {
        this.adapterChangeListener = adapterChangeListener;
    }

    public class PageChangeListenerGroup implements ViewPager.OnPageChangeListener {
        /**
         * Keyed by type, so registering a second listener of the same type replaces the first;
         * with an empty map, events are simply dropped.
         */
        public final TreeMap<PageChangeListenerType, ViewPager.OnPageChangeListener> listeners = new TreeMap<>(PageChangeListenerType.createComparator());

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (ViewPager.OnPageChangeListener listener : listeners.values()) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int i) {
            for (ViewPager.OnPageChangeListener listener : listeners.values()) {
                listener.onPageScrollStateChanged(i);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            for (ViewPager.OnPageChangeListener listener : listeners.values()) {
                listener.onPageSelected(position);
            }
        }

        public final void registerListener(PageChangeListenerType type, ViewPager.OnPageChangeListener listener) {
            listeners.put(type, listener);
        }
    }

    public LoopPeriodicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // ViewPager's hidden setCurrentItemInternal is looked up reflectively; stays null if unavailable.
        Class<?>[] parameterTypes = {int.class, boolean.class, boolean.class};
        try {
            Method method = ViewPager.class.getDeclaredMethod("setCurrentItemInternal", parameterTypes);
            // setAccessible lets setAdapter call this non-public method through invoke.
            method.setAccessible(true);
            setCurrentItemInternalMethod = method;
        } catch (NoSuchMethodException e) {
        }

        // Without this, the group, and so every listener registered in it, would receive no
        // events.
        addOnPageChangeListener(pageChangeListenerGroup);
    }

    public class DefaultLoopPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public final void onPageSelected(int position) {
            // Does nothing until an adapter with at least one real page is set, which also keeps
            // the modulo math below from dividing by zero.
            if (pagerAdapter != null && pagerAdapter.getRealCount2() > 0) {
                int firstItemPosition = 1;
                int count = ((PagerAdapter) pagerAdapter).getCount();
                int realCount = pagerAdapter.getRealCount2();
                // Position 1 is one step from the start. With count 100 and realCount 3, the
                // target is 100 - 1 - 6 + 1 = 94, and 94 % 3 equals 1 % 3, so the same real page
                // shows with room left in both directions.
                if (position == firstItemPosition) {
                    // wrap around to the equivalent page near the end
                    position = count - count % realCount - 2 * realCount + 1;
                    LoopPeriodicViewPager.super.setCurrentItem(position, false);
                } else if (position == count - 2) {
                    // With count 100 and realCount 3 this gives 2 + 9 = 11. The jump runs on a
                    // later pass of the message loop, not inside this callback.
                    final int targetPosition = (count - 2) % realCount + 3 * realCount;
                    LoopPeriodicViewPager.this.post(new Runnable() {
                        @Override
                        public void run() {
                            LoopPeriodicViewPager.super.setCurrentItem(targetPosition, false);
                        }
                    });
                }
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_IDLE) {
                if (pagerAdapter != null && pagerAdapter.getRealCount2() > 0) {
                    // This targets the page after the position-1 branch's target, one loop period
                    // earlier so it stays clear of count - 2, once scrolling has stopped on item 2.
                    if (LoopPeriodicViewPager.super.getCurrentItem() == 2) {
                        int count = ((PagerAdapter) pagerAdapter).getCount();
                        int realCount = pagerAdapter.getRealCount2();
                        // With count 100 and realCount 3, this gives 100 - 1 - 9 + 2 = 92, and 92
                        // % 3 is 2, the same real page as item 2.
                        final int targetPosition = count - count % realCount - 3 * realCount + 2;
                        LoopPeriodicViewPager.super.setCurrentItem(targetPosition, false);
                    }
                }
            }
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps a listener set earlier through setLoopPageChangeListener, and avoids installing a
        // fresh default on every re-attach.
        if (!pageChangeListenerGroup.listeners.containsKey(PageChangeListenerType.LOOP_STRATEGY)) {
            pageChangeListenerGroup.registerListener(PageChangeListenerType.LOOP_STRATEGY, new DefaultLoopPageChangeListener());
        }
    }

    /**
     * Replaces whichever loop strategy is registered, including the default installed on attach.
     */
    public void setLoopPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListenerGroup.registerListener(PageChangeListenerType.LOOP_STRATEGY, listener);
    }

    public void setInternalPageChangeListener(OnPageChangeListener listener) {
        pageChangeListenerGroup.registerListener(PageChangeListenerType.INTERNAL, listener);
    }

    /**
     * Goes into the ETC slot instead of ViewPager's own single listener. A later call replaces the
     * earlier listener, and it is still called before the INTERNAL and LOOP_STRATEGY listeners.
     */
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListenerGroup.registerListener(PageChangeListenerType.ETC, listener);
    }

    /**
     * Maps the virtual position to a real page index; for example, item 52 with realCount 3 gives
     * 1. Returns 0 when there is no adapter or it has no real pages.
     */
    public int getRealCurrentItem() {
        if (pagerAdapter == null) {
            return 0;
        }
        if (pagerAdapter.getRealCount2() == 0) {
            return 0;
        }
        return super.getCurrentItem() % pagerAdapter.getRealCount2();
    }

    // Starts in the middle of the virtual page range, keeping the current real page.
    @Override
    public void setAdapter(PagerAdapter a) {
        super.setAdapter(a);
        if (a == null) {
            pagerAdapter = null;
            return;
        }

        // Captured before pagerAdapter is overwritten, so the adapter-change callback can receive
        // the previous adapter.
        PagerAdapter oldAdapter = (PagerAdapter) pagerAdapter;

        try {
            pagerAdapter = (LoopPagerAdapter) a;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("PagerAdapter must be LoopPagerAdapter");
        }

        int initPosition;
        int position;
        if (pagerAdapter.getRealCount2() > 0) {
            // Half the count, rounded down to a multiple of realCount, so initPosition is real
            // page 0. With count 100 and realCount 3 this is 50 - 2 = 48, and with real page 1
            // current the pager goes to 49.
            initPosition = (a.getCount() / 2) - ((a.getCount() / 2) % pagerAdapter.getRealCount2());
            position = getRealCurrentItem() + initPosition;
        } else {
            // With no real pages, getRealCurrentItem returns 0, so position is simply count / 2.
            initPosition = a.getCount() / 2;
            position = getRealCurrentItem() + initPosition;
        }

        // Prefer the hidden setCurrentItemInternal; otherwise fall back to setCurrentItem and a deferred re-layout.
        boolean positionSet = false;
        if (setCurrentItemInternalMethod != null) {
            try {
                // Moves without smooth scrolling; a failed invoke leaves positionSet false and
                // falls through to the fallback.
                setCurrentItemInternalMethod.invoke(this, position, false, true);
                positionSet = true;
            } catch (IllegalAccessException | InvocationTargetException e) {
                positionSet = false;
            }
        }

        if (positionSet) {
            // Reports a zero offset at the new position so the scroll listeners see where the
            // pager now rests.
            onPageScrolled(position, 0, 0);
        } else {
            super.setCurrentItem(position, false);
            // Runs on a later pass of the message loop and recomputes position the same way from
            // the real page that is current by then.
            post(new Runnable() {
                @Override
                public void run() {
                    int initPosition;
                    int position;
                    if (pagerAdapter.getRealCount2() > 0) {
                        initPosition = (a.getCount() / 2) - ((a.getCount() / 2) % pagerAdapter.getRealCount2());
                        position = getRealCurrentItem() + initPosition;
                    } else {
                        initPosition = a.getCount() / 2;
                        position = getRealCurrentItem() + initPosition;
                    }

                    int offscreenPageLimit = getOffscreenPageLimit();

                    // Steps through the pages just below the target, from position - 2 - limit up
                    // to position - 2, then lands on position. With limit 1 and position 49, it
                    // visits 46, 47, then 49.
                    int caches = offscreenPageLimit;
                    while (caches >= 0) {
                        LoopPeriodicViewPager.super.setCurrentItem(position - 2 - caches, false);
                        --caches;
                    }
                    LoopPeriodicViewPager.super.setCurrentItem(position, false);
                    // The layout listener reports a zero offset at position after the next layout
                    // pass, then removes itself.
                    ViewTreeObserver observer = LoopPeriodicViewPager.this.getViewTreeObserver();
                    observer.addOnGlobalLayoutListener(
                            new PageScrollOnLayoutListener(LoopPeriodicViewPager.this, observer, position));
                }
            });
        }

        // Fires only when the adapter object actually changes. The listener must be a
        // LoopPeriodicTopPagerTabStrip.PageListener, or the cast throws ClassCastException.
        if (adapterChangeListener != null && oldAdapter != a) {
            ((LoopPeriodicTopPagerTabStrip.PageListener) adapterChangeListener).onAdapterChanged(oldAdapter, a);
        }
    }

    /**
     * Takes position as a real page index and smooth-scrolls the shorter way around the loop; it
     * needs an adapter with real pages because it divides by getRealCount2(). With realCount 5 and
     * current item 50 (real 0), position 4 gives a difference of 4, which is more than 2, so it
     * becomes -1 and the pager moves to 49.
     */
    public void setNearestCurrentItem(int position) {
        int currentItem = super.getCurrentItem();
        int itemPosition = super.getCurrentItem() % pagerAdapter.getRealCount2();
        int difference = position - itemPosition;
        if (Math.abs(difference) > pagerAdapter.getRealCount2() / 2) {
            difference += difference < 0 ? pagerAdapter.getRealCount2() : -pagerAdapter.getRealCount2();
        }
        setCurrentItem(currentItem + difference, true);
    }

    // Made public so that the layout listener can trigger it.
    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
