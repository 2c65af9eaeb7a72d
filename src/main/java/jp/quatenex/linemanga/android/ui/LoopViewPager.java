/*
 * Extends ViewPager to show a LoopPagerAdapter's pages as an endless loop. setAdapter moves the
 * pager to the middle of the adapter's virtual range, rounded down to a multiple of the real page
 * count and offset by the current real page. It does this through ViewPager's non-public
 * setCurrentItemInternal when reflection finds it, and otherwise through a posted sequence of
 * setCurrentItem calls. init registers the private pageChangeListener with ViewPager itself. That
 * listener forwards every event to the external listener and then the internal one, and when the
 * pager reaches a page near either end it jumps without animation to a page near the other end.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 無限ループViewPager。
 *
 */
public class LoopViewPager extends ViewPager {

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
        /**
         * 新しいアダプタが設定されたときに呼ばれる。
         *
         * @param oldAdapter
         *            元に設定されていたアダプタ
         * @param newAdapter
         *            新しく設定されたアダプタ
         */
        void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }

    private LoopPagerAdapter loopAdapter;
    /**
     * Null when reflection could not find setCurrentItemInternal, which sends setAdapter down its
     * fallback path.
     */
    private Method setCurrentItemInternalMethod;

    private ViewPager.OnPageChangeListener externalPageChangeListener;
    private OnPageChangeListener internalPageChangeListener;
    private OnAdapterChangeListener adapterChangeListener;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        // ViewPagerの非公開メソッドsetCurrentItemInternalをリフレクションで取得する
        Class<?>[] paramTypes = {int.class, boolean.class, boolean.class};
        try {
            setCurrentItemInternalMethod = ViewPager.class.getDeclaredMethod(
                "setCurrentItemInternal", paramTypes);
            setCurrentItemInternalMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
        }

        // Registers the dispatcher with ViewPager directly, because this class's
        // setOnPageChangeListener only stores the external listener. The field initializer has
        // already run, since it executes right after super() and before init().
        super.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {

        super.setAdapter(adapter);
        // Captured before loopAdapter is reassigned, so the change listener can receive the
        // previous adapter; it is null on the first call.
        PagerAdapter oldLoopAdapter = (PagerAdapter) loopAdapter;
        int months = adapter.getCount() / 2;
        try {
            loopAdapter = (LoopPagerAdapter) adapter;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(PagerAdapter.class
                .getSimpleName() + " must be "
                + LoopPagerAdapter.class.getSimpleName());
        }
        if (loopAdapter.getRealCount2() > 0) {
            // Rounds the middle down to a multiple of the real count, so adding
            // getRealCurrentItem() keeps the same real page. With 1000 virtual and 3 real pages,
            // 500 becomes 498, and real page 1 then gives 499.
            months -= months % loopAdapter.getRealCount2();
        }

        final int itemIndex = months + getRealCurrentItem();
        boolean exec = false;
        if (setCurrentItemInternalMethod != null) {

            try {
                setCurrentItemInternalMethod.invoke(this, itemIndex, false,
                    true);
                // Set only when invoke returns normally; the caught exceptions leave it false and
                // fall through to the setCurrentItem path.
                exec = true;
            } catch (IllegalAccessException e) {
                // do nothing
            } catch (InvocationTargetException e) {
                // do nothing
            }
        }

        if (exec) {

            // Calls onPageScrolled for the new position with zero offset, so listeners see where
            // the pager now sits.
            onPageScrolled(itemIndex, 0, 0);
        } else {

            // 呼べなかった場合は ViewPager.setCurrentItem() で何とかする
            super.setCurrentItem(itemIndex, false);
            post(new Runnable() {

                @Override
                public void run() {
                	// Recomputed when the runnable runs, from the adapter's count and the real
                	// page at that time, instead of reusing the outer itemIndex.
                	int half = adapter.getCount() / 2;
                    if (loopAdapter.getRealCount2() > 0) {
                    	half -= half % loopAdapter.getRealCount2();
                    }
                    final int itemIndex = half + getRealCurrentItem();
                    final int offScreenPageLimit = getOffscreenPageLimit();
                    // Steps through pages below the target before landing on it. With itemIndex
                    // 499 and an offscreen limit of 1, the pager visits 496, then 497, then 499,
                    // all without animation.
                    for (int i = offScreenPageLimit; i >= 0; i--) {
                        LoopViewPager.super.setCurrentItem(itemIndex - 2 - i, false);
                    }
                    LoopViewPager.super.setCurrentItem(itemIndex, false);

                    // 次のレイアウト完了時に一度だけスクロール位置を通知する
                    final ViewTreeObserver observer = getViewTreeObserver();
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            if (observer.isAlive()) {
                                // The saved observer may no longer be alive when layout completes,
                                // and removing a listener from a dead observer throws, so the
                                // removal is guarded.
                                observer.removeGlobalOnLayoutListener(this);
                            }
                            onPageScrolled(itemIndex, 0, 0);
                        }
                    });
                }
            });
        }

        if (adapterChangeListener != null) {
            // Notifies only when a listener is set and a different adapter instance replaces the
            // old one; setting the same adapter again is silent.
            if (oldLoopAdapter != adapter) {
                adapterChangeListener.onAdapterChanged(oldLoopAdapter, adapter);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Stores the listener rather than registering it, so the dispatcher set in init stays
        // attached. A later call replaces the earlier listener, and null stops external callbacks.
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
        // Operator precedence makes this the position minus the current real page. With 3 real
        // pages, current 5 and position 0, dist is -2, which exceeds 3 / 2 = 1 and wraps to +1, so
        // the pager animates to 6. A loop adapter with a real count above zero is required, since
        // both the modulo and the wrap use it.
        int dist = position - super.getCurrentItem()
            % loopAdapter.getRealCount2();
        if (Math.abs(dist) > loopAdapter.getRealCount2() / 2) {
            if (dist < 0) {
                dist += loopAdapter.getRealCount2();
            } else {
                dist -= loopAdapter.getRealCount2();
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
        // Zero when no loop adapter is set or it has no real pages, which also keeps the modulo
        // off a zero divisor.
        return loopAdapter == null || loopAdapter.getRealCount2() == 0
            ? 0
            : super.getCurrentItem() % loopAdapter.getRealCount2();
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
    }

    /**
     * Each callback reaches the external listener before the internal one. The loop adjustments
     * run only after that, so both listeners see the original position first.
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

            if (loopAdapter != null && loopAdapter.getRealCount2() > 0) {

                // スクロールにより現在位置が端に寄った場合は
                // 反対側の端寄りの位置へ移す
                final int count = ((PagerAdapter) loopAdapter).getCount();
                final int realCount = loopAdapter.getRealCount2();
                // Page 1 sits next to the low end. With count 1000 and realCount 3 the target is
                // 1000 - 1 - 6 + 1 = 994, and page 998 moves to 2 + 9 = 11.
                if (position == 1) {
                    // The target is a multiple of realCount plus 1, so it shows the same real page
                    // as position 1.
                    LoopViewPager.super.setCurrentItem(count - count % realCount
                        - 2 * realCount + 1, false);
                } else if (position == count - 2) {
                    // This target is congruent to count - 2 modulo realCount, so the same real
                    // page stays visible. Unlike the position 1 jump, this one is posted and runs
                    // after the current callback returns.
                    final int itemIndex = (count - 2) % realCount + 3 * realCount;
                    post(new Runnable() {

                        @Override
                        public void run() {
                            LoopViewPager.super.setCurrentItem(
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
                && loopAdapter.getRealCount2() > 0) {

                // 現在ページが2で停止した場合は、
                // 反対側の端寄りの同じ表示位置へ移す
                int currentPage = LoopViewPager.super.getCurrentItem();
                // Stopping on page 2 jumps to a page near the high end showing the same real
                // page, which is 992 when count is 1000 and realCount is 3.
                if (currentPage == 2) {
                    final int count = ((PagerAdapter) loopAdapter).getCount();
                    final int realCount = loopAdapter.getRealCount2();
                    // The new page is a multiple of realCount plus 2, so the visible real page
                    // does not change.
                    int newPage = count - count % realCount
                        - 3 * realCount + 2;
                    LoopViewPager.super.setCurrentItem(newPage, false);
                }
            }
        }
    };
}
