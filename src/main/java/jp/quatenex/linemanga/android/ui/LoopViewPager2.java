/*
 * Extends ViewPager to show a LoopViewPagerAdapter2's pages as an endless loop, forwarding events
 * the same way as LoopViewPager but without reflection. setAdapter jumps to the middle of the
 * virtual range, aligned to the real page count. A posted runnable then repeats that placement
 * after stepping through lower pages, and reports the position once after the next layout. The
 * private pageChangeListener, registered in init, forwards each event to the external listener and
 * then the internal one. It moves the pager away from pages 1 and count - 2, and from page 2 when
 * scrolling stops, without animation.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * 無限ループViewPager。
 *
 */
public class LoopViewPager2 extends ViewPager {

    /**
     * ページ変更時のリスナー。
     *
     */
    protected interface OnPageChangeListener extends
            ViewPager.OnPageChangeListener {

    }

    /**
     * アダプタ変更時リスナー。
     *
     */
    protected interface OnAdapterChangeListener {
    }

    private LoopViewPagerAdapter2 loopAdapter;

    private ViewPager.OnPageChangeListener externalPageChangeListener;
    private OnPageChangeListener internalPageChangeListener;
    private OnAdapterChangeListener adapterChangeListener;

    public LoopViewPager2(Context context) {
        super(context);
        init();
    }

    public LoopViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Installs the dispatcher with ViewPager itself; the overridden setOnPageChangeListener
        // below only records the external listener.
        super.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {

        super.setAdapter(adapter);
        try {
            // The cast runs before the count and real count are read, so an adapter of another
            // type raises IllegalArgumentException here.
            loopAdapter = (LoopViewPagerAdapter2) adapter;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(PagerAdapter.class
                .getSimpleName() + " must be "
                + LoopPagerAdapter.class.getSimpleName());
        }

        int half = adapter.getCount() / 2;
        if (loopAdapter.getRealCount() > 0) {
        	// With 1000 virtual and 4 real pages, 500 % 4 is 0 and half stays 500; real page 3
        	// then gives item 503.
        	half -= half % loopAdapter.getRealCount();
        }
        final int itemPosition = half + getRealCurrentItem();
        super.setCurrentItem(itemPosition, false);
        post(new Runnable() {
            @Override
            public void run() {
            	// The runnable recomputes half and the real page when it runs, using the current
            	// item at that moment rather than the outer itemPosition.
            	int half = adapter.getCount() / 2;
                if (loopAdapter.getRealCount() > 0) {
                	half -= half % loopAdapter.getRealCount();
                }
                final int itemIndex = half + getRealCurrentItem();
                final int offscreenPageLimit = getOffscreenPageLimit();
                // With itemIndex 500 and an offscreen limit of 2, the pager visits 496, 497 and
                // 498 before settling on 500.
                for (int i = offscreenPageLimit; i >= 0; i--) {
                	LoopViewPager2.super.setCurrentItem(itemIndex - 2 - i, false);
                }
                LoopViewPager2.super.setCurrentItem(itemIndex, false);

                // 次のレイアウト完了時に一度だけスクロール位置を通知する
                final ViewTreeObserver observer = getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // Removing a listener from an observer that is no longer alive throws, so
                        // the removal is guarded.
                        if (observer.isAlive()) {
                            observer.removeGlobalOnLayoutListener(this);
                        }
                        onPageScrolled(itemIndex, 0, 0);
                    }
                });
            }
        });
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        externalPageChangeListener = listener;
    }

    /**
     * 内部的なOnPageChangeListenerを設定する。
     *
     * @param listener
     *            リスナー
     */
    protected void setInternalPageChangeListener(OnPageChangeListener listener) {
        internalPageChangeListener = listener;
    }

    /**
     * 内部のOnAdapterChangeListenerを設定する。
     *
     * @param listener
     *            リスナー
     */
    protected void setOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterChangeListener = listener;
    }

    /**
     * 指定した表示位置に、最も近い方向のページへスクロールする。<br />
     * (例: page 2 の次のページが page 0 で、 getCurrentItem() = .. 2,3,4 だったとき、
     * setNearestCurrentItem(0) で3に移動する)
     *
     * @param position
     *            位置
     */
    public void setNearestCurrentItem(int position) {
        int current = super.getCurrentItem();
        // This reads as the position minus the current real page. With 5 real pages, current 9
        // (real 4) and position 0, dist is -4, beyond 5 / 2 = 2, so it becomes +1 and the pager
        // animates to 10.
        int dist = position - super.getCurrentItem()
            % loopAdapter.getRealCount();
        if (Math.abs(dist) > loopAdapter.getRealCount() / 2) {
            if (dist < 0) {
                dist += loopAdapter.getRealCount();
            } else {
                dist -= loopAdapter.getRealCount();
            }
        }
        setCurrentItem(current + dist, true);
    }

    /**
     * 現在の実際の表示位置を取得する。
     *
     * @return 実際の表示位置
     */
    public int getRealCurrentItem() {
        // Zero without an adapter or without real pages, which keeps the modulo off a zero
        // divisor.
        return loopAdapter == null || loopAdapter.getRealCount() == 0
            ? 0
            : super.getCurrentItem() % loopAdapter.getRealCount();
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
    }

    /**
     * Each callback reaches the external listener before the internal one; the position checks and
     * jumps run after both.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            if (externalPageChangeListener != null) {
                externalPageChangeListener.onPageScrolled(position,
                    positionOffset, positionOffsetPixels);
            }
            if (internalPageChangeListener != null) {
                internalPageChangeListener.onPageScrolled(position,
                    positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (externalPageChangeListener != null) {
                externalPageChangeListener.onPageSelected(position);
            }
            if (internalPageChangeListener != null) {
                internalPageChangeListener.onPageSelected(position);
            }

            if (loopAdapter != null && loopAdapter.getRealCount() > 0) {

                // スクロールにより現在位置が端に寄った場合は
                // 反対側の端寄りの位置へ移す
                final int count = loopAdapter.getCount();
                final int realCount = loopAdapter.getRealCount();
                if (position == 1) {
                    // count / 2 % realCount groups as (count / 2) % realCount. With count 1000 and
                    // realCount 3, this is 1000 - 2 - 3 + 2 = 997.
                    LoopViewPager2.super.setCurrentItem(count - count / 2 % realCount
                        - realCount + 2, false);
                } else if (position == count - 2) {
                    // With count 1000 and realCount 3, page 998 leads to 2 + 3 - 2 = 3, applied in
                    // a posted runnable after this callback.
                    final int itemIndex = count / 2 % realCount + realCount - 2;
                    post(new Runnable() {

                        @Override
                        public void run() {
                            LoopViewPager2.super.setCurrentItem(
                                itemIndex, false);
                        }
                    });
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (externalPageChangeListener != null) {
                externalPageChangeListener.onPageScrollStateChanged(state);
            }
            if (internalPageChangeListener != null) {
                internalPageChangeListener.onPageScrollStateChanged(state);
            }

            if (state == ViewPager.SCROLL_STATE_IDLE && loopAdapter != null
                && loopAdapter.getRealCount() > 0) {

                // 現在ページが2で停止した場合は、#onPageSelected()の
                // position == 1 の場合と同じ位置へ移す
                int currentPage = LoopViewPager2.super.getCurrentItem();
                if (currentPage == 2) {
                    final int count = loopAdapter.getCount();
                    final int realCount = loopAdapter.getRealCount();
                    // For count 1000 and realCount 3 this is 997.
                    int newPage = count - count / 2 % realCount
                        - realCount + 2;
                    LoopViewPager2.super.setCurrentItem(newPage, false);
                }
            }
        }
    };
}
