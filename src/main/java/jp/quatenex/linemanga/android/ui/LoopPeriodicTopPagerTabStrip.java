/*
 * Horizontally scrolling tab strip for a LoopPeriodicViewPager whose adapter creates one tab view
 * per page through PagerTabStripAdapter. setViewPager registers one PageListener that hears page
 * scrolls, selections, adapter swaps and data changes, and turns them into tab rebuilds, text
 * colour blends between the current and next tab, and a delayed ScrollToTabRunnable that centres
 * the selected tab. With looping on and a LoopFragmentPagerAdapter, tabs exist for all seven
 * copies and the strip works in the second copy: selections target the real index plus the real
 * count, and a finished manual scroll moves to the same offset inside the second seventh of the
 * content.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.utils.Utils;

@Deprecated
public class LoopPeriodicTopPagerTabStrip extends HorizontalScrollView {

    /**
     * Tab views by tab index, replaced on each rebuild; ScrollToTabRunnable also reads it.
     */
    public View[] tabViews;
    public LinearLayout tabContainer;
    /**
     * The real page count, or seven times it when looping with a LoopFragmentPagerAdapter; 0 until
     * a rebuild finds tabs.
     */
    public int tabCount;
    public final PageListener pageListener = new PageListener();
    /**
     * When true, each tab's width is the screen width minus padding, divided over one copy of the
     * tabs.
     */
    public boolean equalWidth;
    public LoopPeriodicViewPager viewPager;
    /**
     * Weak reference to the adapter the listener is registered on, kept so the next adapter change
     * can unregister it without holding the adapter alive.
     */
    public WeakReference<PagerAdapter> adapterRef;
    public int indicatorCircleColor;
    public int indicatorTextColor;
    public int indicatorActiveTextColor;
    /**
     * Read during rebuilds and colour and selection updates; setEnableLoop does not rebuild the
     * tabs.
     */
    public boolean loopEnabled;
    /**
     * Polls every scrollCheckDelay ms after a touch move until the scroll position stops changing.
     */
    public Runnable scrollCheckRunnable;
    public Runnable pendingScrollRunnable;
    /**
     * Scroll X at the previous poll; equal to the current value means scrolling has stopped.
     */
    public int lastScrollX;
    public int scrollCheckDelay = 100;
    /**
     * False between a stop and the snap back, so touches in that window start no new poll.
     */
    public boolean scrollReady = true;
    /**
     * True from the first move of a gesture until the poll sees the scroll stop.
     */
    public boolean isScrolling;
    /**
     * 0 leaves tabTextViews empty, so only the tabs' selected state changes.
     */
    public int indicatorTextViewResId;
    /**
     * Parallel to tabViews; an entry is null when the tab has no view with indicatorTextViewResId.
     */
    public TextView[] tabTextViews;

    /**
     * The pager's adapter must implement this or rebuildTabs throws IllegalStateException;
     * createTabView receives the real position, so each of the seven copies of a tab is built with
     * the same position.
     */
    public interface PagerTabStripAdapter {
        View createTabView(int position, ViewGroup group);
    }

    /**
     * One instance serves as page listener, adapter-change listener and data-set observer.
     */
    public class PageListener extends DataSetObserver implements LoopPeriodicViewPager.OnPageChangeListener, LoopPeriodicViewPager.OnAdapterChangeListener {

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (viewPager.getAdapter() == null) {
                return;
            }
            // Scroll callbacks arrive in loop positions; the blend works on real positions, which
            // blendTabColors moves into the second copy in loop mode.
            position = LoopPeriodicTopPagerTabStrip.this.toRealPosition(position);
            LoopPeriodicTopPagerTabStrip.this.blendTabColors(position, positionOffset);
        }

        @Override
        public final void onPageSelected(int position) {
            // Passes the raw loop position; updateSelection maps it itself.
            LoopPeriodicTopPagerTabStrip.updateSelection(LoopPeriodicTopPagerTabStrip.this, position);
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // Tab clicks act only while this is 0, the idle state.
            LoopPeriodicTopPagerTabStrip.this.scrollState = state;
        }

        @Override
        public final void onChanged() {
            // Any data-set change rebuilds all tab views from scratch.
            LoopPeriodicTopPagerTabStrip.this.rebuildTabs();
        }

        public final void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            LoopPeriodicTopPagerTabStrip.this.onAdapterChanged(oldAdapter, newAdapter);
        }
    }
    public static final int NO_VALUE;
    public int scrollState;
    /**
     * -2 until a ScrollToTabRunnable runs; since -2 % n is negative in Java, neither wrap case in
     * updateSelection matches before that.
     */
    public int selectedIndex = -2;

    static {
        NO_VALUE = 0;
    }

    /**
     * Called by both constructors before any pager is attached.
     */
    public final void init() {
        setHorizontalScrollBarEnabled(false);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Only the first move of a gesture starts the stop check, and returning false
                // leaves scrolling to the scroll view.
                if (scrollReady && event.getAction() == MotionEvent.ACTION_MOVE && !isScrolling) {
                    isScrolling = true;
                    lastScrollX = getScrollX();
                    postDelayed(scrollCheckRunnable, (long) scrollCheckDelay);
                }
                return false;
            }
        });
        this.tabContainer = new LinearLayout(getContext());
        this.tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tabContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        // Keeps a background already set from XML or a style.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.background));
        }
        addView(this.tabContainer);
        // スクロールが止まったら中央の周回の同じ位置へ戻す
        this.scrollCheckRunnable = new Runnable() {
            @Override
            public final void run() {
                // Compares with the scroll X from the previous poll; unchanged means the scroll is
                // over, otherwise the poll re-posts itself.
                int newX = getScrollX();
                if (lastScrollX - newX == 0) {
                    removeCallbacks(scrollCheckRunnable);
                    isScrolling = false;
                    if (tabContainer != null) {
                        final int width = tabContainer.getMeasuredWidth();
                        if (width > 0) {
                            scrollReady = false;
                            postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    // Example: content width 2800 px gives partSize 400, and a
                                    // stop at 1950 moves to 1950 % 400 + 400 = 750. This runs
                                    // whether or not looping is enabled.
                                    int partSize = width / 7;
                                    scrollTo((getScrollX() % partSize) + partSize, 0);
                                    scrollReady = true;
                                }
                            }, 10);
                            return;
                        }
                        return;
                    }
                    return;
                }
                lastScrollX = getScrollX();
                postDelayed(scrollCheckRunnable, (long) scrollCheckDelay);
            }
        };
    }

    public LoopPeriodicTopPagerTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LoopPeriodicTopPagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setViewPager(LoopPeriodicViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        // Listeners are attached and viewPager is stored before onAdapterChanged, so that call
        // rebuilds the tabs; the old adapter is the one remembered in adapterRef.
        viewPager.setInternalPageChangeListener(this.pageListener);
        viewPager.setOnAdapterChangeListener(this.pageListener);
        this.viewPager = viewPager;
        onAdapterChanged(this.adapterRef != null ? (PagerAdapter) this.adapterRef.get() : null, adapter);
    }

    public final void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        // Unregistering stops data changes in the previous adapter from rebuilding this strip.
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(this.pageListener);
            adapterRef = null;
        }
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(this.pageListener);
            adapterRef = new WeakReference<>(newAdapter);
        }
        // Before a pager is set, only the observer is swapped and no tabs are built.
        if (this.viewPager != null) {
            rebuildTabs();
            requestLayout();
        }
    }

    private int getRealCount() {
        // 0 for adapters that are not LoopPagerAdapter; updateSelection then shows no under bar,
        // and the mirrored offsets in blendTabColors land on the same tab.
        if (viewPager.getAdapter() instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) viewPager.getAdapter()).getRealCount2();
        }
        return 0;
    }

    public final void rebuildTabs() {
        // Old tabs are cleared first, so a missing pager or adapter leaves an empty strip with
        // tabCount 0.
        this.tabContainer.removeAllViews();
        this.tabCount = 0;
        if (!(this.viewPager == null || this.viewPager.getAdapter() == null)) {
            if (viewPager.getAdapter() instanceof PagerTabStripAdapter) {
                PagerTabStripAdapter adapter = (PagerTabStripAdapter) viewPager.getAdapter();
                if (loopEnabled && adapter instanceof LoopFragmentPagerAdapter) {
                    this.tabCount = ((LoopFragmentPagerAdapter) adapter).getCount();
                } else {
                    // Even without looping, the adapter is cast to LoopPagerAdapter, so it must
                    // implement that too or a ClassCastException is thrown.
                    this.tabCount = ((LoopPagerAdapter) adapter).getRealCount2();
                }
                int i;
                if (this.tabCount > 0) {
                    tabViews = new View[this.tabCount];
                    tabTextViews = new TextView[this.tabCount];
                    for (i = 0; i < this.tabCount; i++) {
                        // Each tab is built for its real position, which the click lambda
                        // captures; with 4 real pages and looping, tabs 1, 5 and 9 all get
                        // position 1.
                        int pos = toRealPosition(i);
                        View tabView = adapter.createTabView(pos, this);
                        // The created tab must already carry layout params, since their width and
                        // height are read here.
                        ViewGroup.LayoutParams oldParams = tabView.getLayoutParams();
                        int width = oldParams.width;
                        // Equal width splits the screen width minus padding across one copy of the
                        // tabs: 1080 px over 4 tabs gives 270 px each.
                        if (equalWidth) {
                            int widthCount = (loopEnabled && adapter instanceof LoopFragmentPagerAdapter) ? ((LoopFragmentPagerAdapter) adapter).getRealCount2() : tabCount;
                            width = (int) ((((float) (Utils.getScreenWidth(getContext()) - getPaddingLeft())) - getPaddingRight()) / ((float) widthCount));
                        }
                        // Weight 1 shares any leftover container width among the tabs.
                        tabView.setLayoutParams(new LinearLayout.LayoutParams(width, oldParams.height, 1.0f));
                        ViewUtils.setClickListener(tabView, v -> {
                            // Clicks during a drag or settle are ignored; the pager is moved using
                            // the real position.
                            if (scrollState == 0) {
                                viewPager.setNearestCurrentItem(pos);
                            }
                        });
                        tabViews[i] = tabView;
                        if (indicatorTextViewResId != 0) {
                            tabTextViews[i] = (TextView) tabView.findViewById(indicatorTextViewResId);
                            if (tabTextViews[i] != null && equalWidth) {
                                tabTextViews[i].setPadding(0, 0, 0, 0);
                            }
                        }
                        this.tabContainer.addView(tabView);
                    }
                    int realCurrentItem = viewPager.getRealCurrentItem();
                    if (loopEnabled && (viewPager.getAdapter() instanceof LoopFragmentPagerAdapter)) {
                        // Puts the current page in the second copy: with 4 real pages and current
                        // item 2, the first selection is tab 6.
                        realCurrentItem = ((LoopFragmentPagerAdapter) viewPager.getAdapter()).mapPosition(realCurrentItem) + ((LoopFragmentPagerAdapter) viewPager.getAdapter()).getRealCount2();
                    }
                    // Goes through updateSelection, which updates the under bars and schedules the
                    // strip scroll.
                    pageListener.onPageSelected(realCurrentItem);
                }
            } else {
                throw new IllegalStateException("Adapter must implement " + PagerTabStripAdapter.class);
            }
        }
        if (this.tabCount > 0) {
            // After 100 ms, colours the current tab fully active with offset 0; the position is
            // getRealCurrentItem, which blendTabColors moves into the second copy in loop mode.
            postDelayed(new Runnable() {
                @Override
                public final void run() {
                    blendTabColors(viewPager.getRealCurrentItem(), 0.0f);
                }
            }, 100);
        }
    }

    /**
     * Colours tabTextViews[position] only if it is filled, which happens when indicatorTextViewResId
     * is set and that view exists in the tab.
     */
    public final void setTabColor(int position, int color) {
        // Also marks the tab view selected even without a text view; blendTabColors clears every
        // selection before calling this.
        if (tabTextViews[position] != null) {
            tabTextViews[position].setTextColor(color);
        }
        tabViews[position].setSelected(true);
    }

    public final int toRealPosition(int position) {
        // Identity unless the adapter implements LoopPagerPositionMapper.
        return viewPager.getAdapter() instanceof LoopPagerPositionMapper ? ((LoopPagerPositionMapper) viewPager.getAdapter()).mapPosition(position) : position;
    }

    public static void updateSelection(LoopPeriodicTopPagerTabStrip tabStrip, int loopIndex) {
        int realIndex = tabStrip.toRealPosition(loopIndex);
        int count = tabStrip.tabContainer.getChildCount();
        int realCount = tabStrip.getRealCount();
        // Every tab whose index matches the real index modulo the real count shows its under bar,
        // so in loop mode all seven copies of the selected tab show it.
        for (int i = 0; i < count; i++) {
            View tab = tabStrip.tabContainer.getChildAt(i);
            boolean isRealSelected = realCount > 0 && i % realCount == realIndex % realCount;
            View underBar = tab.findViewById(R.id.under_bar);
            if (underBar != null) {
                underBar.setVisibility(isRealSelected ? View.VISIBLE : View.GONE);
            }
        }
        int nextIndex = loopIndex;
        int loopRealCount = -1;
        // In loop mode the scroll target is the tab in the second copy: real index 2 with 4 real
        // pages gives 6.
        if (tabStrip.loopEnabled && (tabStrip.viewPager.getAdapter() instanceof LoopFragmentPagerAdapter)) {
            loopRealCount = ((LoopFragmentPagerAdapter) tabStrip.viewPager.getAdapter()).getRealCount2();
            nextIndex = realIndex + loopRealCount;
        }
        int secondNextIndex = -1;
        // Wrap detection against the last scrolled tab, with 4 real pages: going from
        // selectedIndex 7 to real 0 gives nextIndex 6 and secondNextIndex 4, and going from 4 to
        // real 3 gives nextIndex 5 and secondNextIndex 7. The runnable scrolls to the first, then
        // to the second.
        if (loopRealCount != -1) {
            int wrappedNextIndex = nextIndex % loopRealCount;
            int currentRealIndex = tabStrip.selectedIndex % loopRealCount;
            if (currentRealIndex == loopRealCount - 1 && wrappedNextIndex == 0) {
                secondNextIndex = nextIndex;
                nextIndex = tabStrip.selectedIndex - 1;
            } else if (currentRealIndex == 0 && wrappedNextIndex == loopRealCount - 1) {
                secondNextIndex = nextIndex;
                nextIndex = tabStrip.selectedIndex + 1;
            }
        }
        // Cancels any pending scroll so only the latest selection is applied, 100 ms after the
        // last call.
        if (tabStrip.pendingScrollRunnable != null) {
            tabStrip.removeCallbacks(tabStrip.pendingScrollRunnable);
        }
        tabStrip.postDelayed(tabStrip.pendingScrollRunnable = new ScrollToTabRunnable(tabStrip, nextIndex, secondNextIndex), 100);
    }

    /**
     * Ignores positions outside 0 to tabCount - 1. In loop mode the real position is moved into
     * the second copy, and all tabs are reset to indicatorTextColor and unselected before the
     * blend.
     */
    public final void blendTabColors(int position, float positionOffset) {
        int position2;
        int i;
        int blendedColor;
        if (position >= 0 && position < this.tabCount) {
            if (this.loopEnabled && (viewPager.getAdapter() instanceof LoopFragmentPagerAdapter)) {
                position2 = ((LoopFragmentPagerAdapter) viewPager.getAdapter()).mapPosition(position) + ((LoopFragmentPagerAdapter) viewPager.getAdapter()).getRealCount2();
            } else {
                position2 = position;
            }
            invalidate();
            int i3 = 0;
            while (true) {
                i = i3;
                if (i >= this.tabCount) {
                    break;
                }
                if (this.tabTextViews[i] != null) {
                    this.tabTextViews[i].setTextColor(this.indicatorTextColor);
                }
                this.tabViews[i].setSelected(false);
                i3 = i + 1;
            }
            int position3 = getRealCount();
            // Below the halfway point, the current tab mixes in the active colour by t = (0.5 -
            // offset) × 2: offset 0 gives full active, 0.25 an even mix and 0.5 full inactive. The
            // same colour goes to the tab one real count before and after it, so neighbouring
            // copies match.
            if (positionOffset <= 0.5f) {
                blendedColor = Color.rgb((int) ((((float) (0.5f - positionOffset)) * 2.0f) * ((float) Color.red(this.indicatorActiveTextColor)) + ((1.0f - (((float) (0.5f - positionOffset)) * 2.0f)) * ((float) Color.red(this.indicatorTextColor)))), (int) ((((float) (0.5f - positionOffset)) * 2.0f) * ((float) Color.green(this.indicatorActiveTextColor)) + ((1.0f - (((float) (0.5f - positionOffset)) * 2.0f)) * ((float) Color.green(this.indicatorTextColor)))), (int) ((((float) (0.5f - positionOffset)) * 2.0f) * ((float) Color.blue(this.indicatorActiveTextColor)) + ((1.0f - (((float) (0.5f - positionOffset)) * 2.0f)) * ((float) Color.blue(this.indicatorTextColor)))));
                setTabColor(position2, blendedColor);
                if (position2 + position3 < this.tabCount) {
                    setTabColor(position2 + position3, blendedColor);
                }
                if (position2 - position3 >= 0) {
                    setTabColor(position2 - position3, blendedColor);
                    return;
                }
                return;
            }
            // Past halfway, the next tab (wrapping to 0 after the last) gets t = (offset - 0.5) ×
            // 2: 0.75 gives an even mix and 1 full active.
            blendedColor = Color.rgb((int) ((((float) (positionOffset - 0.5f)) * 2.0f) * ((float) Color.red(this.indicatorActiveTextColor)) + ((1.0f - (((float) (positionOffset - 0.5f)) * 2.0f)) * ((float) Color.red(this.indicatorTextColor)))), (int) ((((float) (positionOffset - 0.5f)) * 2.0f) * ((float) Color.green(this.indicatorActiveTextColor)) + ((1.0f - (((float) (positionOffset - 0.5f)) * 2.0f)) * ((float) Color.green(this.indicatorTextColor)))), (int) ((((float) (positionOffset - 0.5f)) * 2.0f) * ((float) Color.blue(this.indicatorActiveTextColor)) + ((1.0f - (((float) (positionOffset - 0.5f)) * 2.0f)) * ((float) Color.blue(this.indicatorTextColor)))));
            setTabColor((position2 + 1) % this.tabCount, blendedColor);
            if (((position2 + 1) % this.tabCount) + position3 < this.tabCount) {
                setTabColor(((position2 + 1) % this.tabCount) + position3, blendedColor);
            }
            if (((position2 + 1) % this.tabCount) - position3 >= 0) {
                setTabColor(((position2 + 1) % this.tabCount) - position3, blendedColor);
            }
        }
    }

    public void setEnableLoop(boolean isEnabled) {
        // Takes effect at the next rebuildTabs; existing tabs are not rebuilt.
        this.loopEnabled = isEnabled;
    }

    public void setIndicatorActiveTextColor(int color) {
        // Colours are read at the next blend, not applied to existing tabs right away.
        this.indicatorActiveTextColor = color;
    }

    public void setIndicatorCircleColor(int color) {
        this.indicatorCircleColor = color;
    }

    public void setIndicatorTextColor(int color) {
        this.indicatorTextColor = color;
    }

    public int getIndicatorTextViewResId() {
        return this.indicatorTextViewResId;
    }

    public void setIndicatorTextViewResId(int indicatorTextViewResId) {
        // Used at the next rebuildTabs to find each tab's text view.
        this.indicatorTextViewResId = indicatorTextViewResId;
    }

    public int getIndicatorCircleColor() {
        return this.indicatorCircleColor;
    }

    public int getIndicatorTextColor() {
        return this.indicatorTextColor;
    }

    public int getIndicatorActiveTextColor() {
        return this.indicatorActiveTextColor;
    }
}
