/*
 * Extends ViewPager so a BaseLoopViewPagerAdapter's pages seem endless: the adapter reports a
 * large page count, the pager stays near its middle, and the page index modulo the real count
 * gives the item shown. The constructors install one wrapper listener on ViewPager. It forwards
 * events to the caller's listener. When page 1 or the second-to-last page is selected, or
 * scrolling settles on page 2, it jumps without animation to a page nearer the middle. setAdapter
 * recenters the pager in two passes, the second posted to the view's message queue.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import jp.quatenex.linemanga.android.ui.BaseLoopViewPagerAdapter;

public class LoopStoreViewPager extends ViewPager {
    private OnAdapterChangeListener mAdapterChangeListener;
    private OnPageChangeListener mInternalPageChangeListener;
    /**
     * Set only by setAdapter; while it is null or its real count is zero, no wrapping jump happens
     * and getRealCurrentItem returns 0.
     */
    private BaseLoopViewPagerAdapter mLoopPagerAdapter;
    /**
     * The caller's listener, held here rather than on ViewPager; the wrapper forwards each event
     * to it before doing any jump.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Registered on ViewPager by initView, this listener sees every page event first and performs
     * all the looping jumps.
     */
    private ViewPager.OnPageChangeListener mWrapperPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (LoopStoreViewPager.this.mOnPageChangeListener != null) {
                LoopStoreViewPager.this.mOnPageChangeListener.onPageScrollStateChanged(state);
            }
            if (LoopStoreViewPager.this.mInternalPageChangeListener != null) {
                LoopStoreViewPager.this.mInternalPageChangeListener.onPageScrollStateChanged(state);
            }
            // Once scrolling settles near the start, jump to the matching page further along the loop.
            if (state == 0 && LoopStoreViewPager.this.mLoopPagerAdapter != null && LoopStoreViewPager.this.mLoopPagerAdapter.getRealCount() > 0 && LoopStoreViewPager.super.getCurrentItem() == 2) {
                int count = LoopStoreViewPager.this.mLoopPagerAdapter.getCount();
                int realCount = LoopStoreViewPager.this.mLoopPagerAdapter.getRealCount();
                // With count 100 and realCount 3 this is (50 - 50 % 3) + 2, so the pager
                // moves from 2 to 50.
                LoopStoreViewPager.super.setCurrentItem(((count / 2) - ((count / 2) % realCount)) + 2, false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (LoopStoreViewPager.this.mOnPageChangeListener != null) {
                LoopStoreViewPager.this.mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            if (LoopStoreViewPager.this.mInternalPageChangeListener != null) {
                LoopStoreViewPager.this.mInternalPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (LoopStoreViewPager.this.mOnPageChangeListener != null) {
                LoopStoreViewPager.this.mOnPageChangeListener.onPageSelected(position);
            }
            if (LoopStoreViewPager.this.mInternalPageChangeListener != null) {
                LoopStoreViewPager.this.mInternalPageChangeListener.onPageSelected(position);
            }
            // A real count of zero is excluded because every jump below takes a remainder by it.
            if (LoopStoreViewPager.this.mLoopPagerAdapter != null && LoopStoreViewPager.this.mLoopPagerAdapter.getRealCount() > 0) {
                int count = LoopStoreViewPager.this.mLoopPagerAdapter.getCount();
                int realCount = LoopStoreViewPager.this.mLoopPagerAdapter.getRealCount();
                // Reaching either edge of the loop wraps to an equivalent page away from that edge.
                if (position == 1) {
                    // With count 100 and realCount 3 this is 100 - (50 % 3 + 3) + 2, so
                    // position 1 moves to 97.
                    LoopStoreViewPager.super.setCurrentItem((count - (((count / 2) % realCount) + realCount)) + 2, false);
                } else if (position == count - 2) {
                    // With count 100 and realCount 3 this is (50 - 50 % 3) + 98 % 3 = 50, so
                    // position 98 moves to 50.
                    final int newPosition = ((count / 2) - ((count / 2) % realCount)) + ((count - 2) % realCount);
                    // Unlike the position-1 jump, this one waits until the posted runnable runs,
                    // after onPageSelected has returned.
                    LoopStoreViewPager.this.post(new Runnable() {
                        @Override
                        public void run() {
                            LoopStoreViewPager.super.setCurrentItem(newPosition, false);
                        }
                    });
                }
            }
        }
    };

    /**
     * Called with the previous loop adapter first and the new one second.
     */
    public interface OnAdapterChangeListener {
        void onAdapterChanged(PagerAdapter pagerAdapter, PagerAdapter pagerAdapter2);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * Both constructors end in initView, so the wrapper is installed before any adapter or caller
     * listener is set.
     */
    public LoopStoreViewPager(Context context) {
        super(context);
        initView();
    }

    public LoopStoreViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    /**
     * Adds a global layout listener that fires once: on the next layout it unregisters itself and
     * reports a scroll settled on position with zero offset.
     */
    private void applyPageScrolling(final int position) {
        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing a listener from an observer that is no longer alive throws, so removal
                // is skipped in that case.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeGlobalOnLayoutListener(this);
                }
                LoopStoreViewPager.this.onPageScrolled(position, 0.0f, 0);
            }
        });
    }

    public int getRealCurrentItem() {
        BaseLoopViewPagerAdapter adapter = this.mLoopPagerAdapter;
        // Guards the modulo below against a zero divisor; for example, item 50 with real count 3
        // gives 2.
        if (adapter == null || adapter.getRealCount() == 0) {
            return 0;
        }
        return super.getCurrentItem() % this.mLoopPagerAdapter.getRealCount();
    }

    public void initView() {
        // Goes through ViewPager's setter because this class's own setOnPageChangeListener only
        // stores the listener without registering it.
        super.setOnPageChangeListener(this.mWrapperPageChangeListener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void setAdapter(final PagerAdapter pagerAdapter) {
        super.setAdapter(pagerAdapter);
        BaseLoopViewPagerAdapter oldAdapter = this.mLoopPagerAdapter;
        BaseLoopViewPagerAdapter loopAdapter;
        try {
            // Any non-null adapter that is not a BaseLoopViewPagerAdapter ends up as an
            // IllegalArgumentException here.
            loopAdapter = (BaseLoopViewPagerAdapter) pagerAdapter;
            this.mLoopPagerAdapter = loopAdapter;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("PagerAdapter must be LoopPagerAdapter");
        }
        // Rounds the middle down to a multiple of the real count: count 100 and real count 3 give
        // 48, while with real count 0 it is just count / 2, here 50.
        int middle = loopAdapter.getRealCount() > 0 ? (pagerAdapter.getCount() / 2) - ((pagerAdapter.getCount() / 2) % this.mLoopPagerAdapter.getRealCount()) : pagerAdapter.getCount() / 2;
        // Keeps the same real item; for example, item 1 with real count 3 moves to 48 + 1 = 49.
        super.setCurrentItem(getRealCurrentItem() + middle, false);
        post(new Runnable() {
            @Override
            public void run() {
                int middle2;
                int realCurrentItem;
                // Recomputed when the post runs, so the item the pager holds at that moment is the
                // one kept.
                if (LoopStoreViewPager.this.mLoopPagerAdapter.getRealCount() > 0) {
                    middle2 = (pagerAdapter.getCount() / 2) - ((pagerAdapter.getCount() / 2) % LoopStoreViewPager.this.mLoopPagerAdapter.getRealCount());
                    realCurrentItem = LoopStoreViewPager.this.getRealCurrentItem();
                } else {
                    middle2 = pagerAdapter.getCount() / 2;
                    realCurrentItem = LoopStoreViewPager.this.getRealCurrentItem();
                }
                int target = realCurrentItem + middle2;
                // Step through the pages before the target so the offscreen pages get created.
                for (int offscreenPageLimit = LoopStoreViewPager.this.getOffscreenPageLimit(); offscreenPageLimit >= 0; offscreenPageLimit--) {
                    LoopStoreViewPager.super.setCurrentItem((target - 2) - offscreenPageLimit, false);
                }
                LoopStoreViewPager.super.setCurrentItem(target, false);
                // Lets scroll listeners see the settled target once the new pages are laid out.
                LoopStoreViewPager.this.applyPageScrolling(target);
            }
        });
        // Notifies only when a change listener is present and the adapter object differs from the
        // previous one.
        if (this.mAdapterChangeListener == null || oldAdapter == pagerAdapter) {
            return;
        }
        this.mAdapterChangeListener.onAdapterChanged(oldAdapter, pagerAdapter);
    }

    /**
     * Only delegates to ViewPager while declaring the method public.
     */
    @Override
    public void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        super.setCurrentItemInternal(item, smoothScroll, always, velocity);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Replaces any earlier caller listener; passing null stops the forwarding while the
        // wrapper keeps doing its jumps.
        this.mOnPageChangeListener = onPageChangeListener;
    }
}
