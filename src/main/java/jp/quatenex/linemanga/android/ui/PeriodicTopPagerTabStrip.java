/*
 * A tab strip for a looping pager that builds one tab per real page and paints a moving highlight,
 * a circle or a rounded pill, behind the tabs. setViewPager registers a single PageListener as
 * page-change, adapter-change and data-set observer. Adapter and data changes rebuild the tabs
 * through updateTabs. Scroll callbacks map the looped pager position to a real page and call
 * updateCursor, which places the cursor, fades its alpha, blends tab text colors and selects
 * icons, then invalidates so dispatchDraw paints the cursor under the children. The two child view
 * ids are read only while tabs are built, so they must be set before setViewPager.
 */
package jp.quatenex.linemanga.android.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import androidx.viewpager.widget.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class PeriodicTopPagerTabStrip extends FrameLayout {

    private final PageListener pageListener = new PageListener();
    /**
     * Held weakly so the strip can unregister from the old adapter without keeping it alive.
     */
    private WeakReference<PagerAdapter> adapterRef;

    private LinearLayout tabContainer;
    /**
     * These three arrays are indexed by real page position and rebuilt with pageCount entries on
     * each updateTabs.
     */
    private View[] tabViews;
    private TextView[] tabTextViews;
    private ImageView[] tabIconViews;

    /**
     * With an id of 0 the lookup is skipped and the entry stays null, yet updateTabs and
     * updateCursor read every entry, so both ids are needed whenever there are pages.
     */
    private int indicatorIconViewResId;
    private int indicatorTextViewResId;
    private int indicatorActiveTextColor;
    private int indicatorTextColor;

    /**
     * Left plus right padding of the first tab's text view; 0 selects a circle cursor, otherwise
     * the cursor is widened into a pill by this amount.
     */
    private int textPaddingHorizontal;

    private int indicatorCircleColor;

    /**
     * Cursor center in this view's coordinates; an x or y of 0 means not yet placed, and
     * dispatchDraw then draws no cursor.
     */
    private Point cursorPosition;
    private RectF cursorRect;
    private Paint cursorPaint;

    /**
     * Number of real pages, not the larger looped item count.
     */
    private int pageCount;

    /**
     * Package-visible so each tab click handler can move the pager.
     */
    LoopViewPager viewPager;

    public PeriodicTopPagerTabStrip(Context context) {
        super(context);
        initViews();
    }

    public PeriodicTopPagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PeriodicTopPagerTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        this.tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer);

        this.cursorPosition = new Point();
        this.cursorRect = new RectF();
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setIndicatorTextViewResId(int indicatorTextViewResId) {
        this.indicatorTextViewResId = indicatorTextViewResId;
    }

    public int getIndicatorTextViewResId() {
        return indicatorTextViewResId;
    }

    public void setIndicatorIconViewResId(int indicatorIconViewResId) {
        this.indicatorIconViewResId = indicatorIconViewResId;
    }

    public int getIndicatorIconViewResId() {
        return indicatorIconViewResId;
    }

    public void setIndicatorActiveTextColor(int indicatorActiveTextColor) {
        this.indicatorActiveTextColor = indicatorActiveTextColor;

    }

    public int getIndicatorActiveTextColor() {
        return indicatorActiveTextColor;
    }

    public void setIndicatorTextColor(int indicatorTextColor) {
        this.indicatorTextColor = indicatorTextColor;
    }

    public int getIndicatorTextColor() {
        return indicatorTextColor;
    }

    public void setIndicatorCircleColor(int indicatorCircleColor) {
        this.indicatorCircleColor = indicatorCircleColor;
    }

    public int getIndicatorCircleColor() {
        return indicatorCircleColor;
    }

    public void setViewPager(LoopViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        // Listeners are installed before the current adapter is handled; if the weakly held old
        // adapter was already collected, it is simply not unregistered.
        pager.setInternalPageChangeListener(pageListener);
        pager.setOnAdapterChangeListener(pageListener);
        viewPager = pager;
        onAdapterChanged(this.adapterRef != null ? this.adapterRef.get() : null, adapter);
    }

    private void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(pageListener);
            this.adapterRef = null;
        }
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(pageListener);
            this.adapterRef = new WeakReference<PagerAdapter>(newAdapter);
        }
        // Tabs are built only once a pager is set, since updateTabs reads the adapter through it.
        if (viewPager != null) {
            updateTabs();
            requestLayout();
        }
    }

    private void updateTabs() {
        // Clearing first means a pager with no adapter leaves an empty strip with pageCount 0.
        this.tabContainer.removeAllViews();
        this.pageCount = 0;
        if (viewPager != null && viewPager.getAdapter() != null) {
            // The adapter must implement PagerTabStripAdapter and also be a LoopPagerAdapter,
            // whose getRealCount2 gives the page count.
            if (!(viewPager.getAdapter() instanceof PagerTabStripAdapter)) {
                throw new IllegalStateException("Adapter must implement " + PagerTabStripAdapter.class);
            }
            final PagerTabStripAdapter pagerTabStripAdapter = (PagerTabStripAdapter) viewPager.getAdapter();
            this.pageCount = ((LoopPagerAdapter) pagerTabStripAdapter).getRealCount2();
            if (this.pageCount > 0) {
                this.tabViews = new View[this.pageCount];
                this.tabTextViews = new TextView[this.pageCount];
                this.tabIconViews = new ImageView[this.pageCount];
                for (int position = 0; position < this.pageCount; ++position) {
                    View tab = pagerTabStripAdapter.getTabView(position, this);
                    // Each tab keeps its own width and height but gets weight 1, so tabs share
                    // leftover space equally; getTabView must return a view that already has
                    // layout params.
                    ViewGroup.LayoutParams originLayout = tab.getLayoutParams();
                    android.widget.LinearLayout.LayoutParams weightedLayout = new android.widget.LinearLayout.LayoutParams(
                            originLayout.width, originLayout.height, 1.0f);
                    tab.setLayoutParams(weightedLayout);
                    // Each listener captures its own real position.
                    tab.setOnClickListener(new PeriodicTopPagerTabStrip$2(this, position));
                    this.tabViews[position] = tab;
                    if (this.indicatorTextViewResId != 0) {
                        this.tabTextViews[position] = (TextView) tab.findViewById(this.indicatorTextViewResId);
                    }
                    if (this.indicatorIconViewResId != 0) {
                        this.tabIconViews[position] = (ImageView) tab.findViewById(this.indicatorIconViewResId);
                    }
                    this.tabContainer.addView(tab);
                }
                // Only the first tab's text view sets the padding used for every cursor width.
                textPaddingHorizontal = tabTextViews[0].getPaddingLeft() + tabTextViews[0].getPaddingRight();
            }
        }

        if (pageCount > 0) {
            // updateCursor reads tab bounds and this view's height, so the initial placement runs
            // 100 ms later on the view's message queue rather than in this call.
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCursorPosition(viewPager.getRealCurrentItem());
                }
            }, 100);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Before the cursor has been placed, only the tabs are drawn.
        if (cursorPosition.x == 0 || cursorPosition.y == 0) {
            super.dispatchDraw(canvas);
            return;
        }

        // The cursor height fills the inner height; for example height 48 with 4 px padding top
        // and bottom gives radius 20.
        final int radius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        if (textPaddingHorizontal == 0) {
            canvas.drawCircle(cursorPosition.x,
                    cursorPosition.y, radius, cursorPaint);
        } else {
            // For x 100, radius 20 and text padding 24 the pill spans 68 to 132, wider than the 40
            // px circle.
            cursorRect.left = cursorPosition.x - radius - textPaddingHorizontal / 2;
            cursorRect.right = cursorPosition.x + radius + textPaddingHorizontal / 2;
            cursorRect.top = cursorPosition.y - radius;
            cursorRect.bottom = cursorPosition.y + radius;
            canvas.drawRoundRect(cursorRect, radius, radius, cursorPaint);
        }

        // Children are drawn after the cursor so the tabs sit on top of it.
        super.dispatchDraw(canvas);
    }

    public void setCursorPosition(int position) {
        updateCursor(position, 0);
    }

    private void updateCursor(int position, float positionOffset) {
        // Out-of-range positions are ignored, which also covers a strip with no pages.
        if (position < 0 || position >= pageCount) {
            return;
        }
        invalidate();

        View sourceView;
        final float alpha;
        final float percent;
        // Scrolling past the last page wraps to tab 0, so the cursor does not slide there; it
        // fades out on the last tab for offsets below 0.5 and fades in on tab 0 above that, for
        // example offset 0.75 gives alpha 0.5 on tab 0.
        if (position == pageCount - 1) {
            if (positionOffset >= 0.5f) {
                percent = 1.0f;
                sourceView = tabViews[0];
                alpha = (positionOffset - 0.5f) * 2f;
            } else {
                percent = 1.0f;
                sourceView = tabViews[pageCount - 1];
                alpha = (0.5f - positionOffset) * 2f;
            }
        } else {
            // Between ordinary pages the cursor slides fully opaque from the current tab's center
            // toward the next one; offset 0.5 on a tab spanning 0 to 100 puts x at 50 + 50 = 100
            // plus left padding.
            sourceView = tabViews[position];
            percent = 1.0f - positionOffset;
            alpha = 1.0f;
        }

        cursorPosition.x = getPaddingLeft() + (int) (sourceView.getLeft() * percent + sourceView.getRight()
                * (1 - percent)) + sourceView.getWidth() / 2;
        // Vertical center of the padded area.
        cursorPosition.y = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();

        // Alpha replaces the top byte of the circle color; alpha 0.5 gives 127, that is 0x7F.
        int alphaSection = (int) (alpha * 255);
        int color = indicatorCircleColor;
        color &= 0xFFFFFF;
        color |= alphaSection << 24;
        cursorPaint.setColor(color);

        // set text color
        for (int index = 0; index < pageCount; ++index) {
            // Every tab is first reset to the normal color and unselected, then the active tab is
            // set below.
            this.tabTextViews[index].setTextColor(indicatorTextColor);
            this.tabIconViews[index].setSelected(false);
        }
        // On the wrap from the last page, tab 0's icon is selected once the offset reaches one
        // half.
        if (position == pageCount - 1) {
            if (positionOffset >= 0.5f) {
                this.tabIconViews[0].setSelected(true);
            } else {
                this.tabIconViews[0].setSelected(false);
            }
        }
        // In the first half of a swipe the current tab fades from the active to the normal color;
        // offset 0.25 gives weight 0.5, an even mix of the two.
        if (positionOffset <= 0.5f) {
            final float offset = (0.5f - positionOffset) * 2f;
            int effectiveColor = Color
                    .rgb((int) (Color.red(indicatorActiveTextColor) * (offset) + Color
                            .red(indicatorTextColor) * (1.0f - offset)), (int) (Color
                            .green(indicatorActiveTextColor) * (offset) + Color
                            .green(indicatorTextColor) * (1.0f - offset)), (int) (Color
                            .blue(indicatorActiveTextColor) * (offset) + Color
                            .blue(indicatorTextColor) * (1.0f - offset)));
            this.tabTextViews[position].setTextColor(effectiveColor);
            this.tabIconViews[position].setSelected(true);
        } else {
            // In the second half the following tab fades from normal at 0.5 to fully active at
            // 1.0.
            final float offset = (positionOffset - 0.5f) * 2f;
            int effectiveColor = Color
                    .rgb((int) (Color.red(indicatorActiveTextColor) * (offset) + Color
                            .red(indicatorTextColor) * (1.0f - offset)), (int) (Color
                            .green(indicatorActiveTextColor) * (offset) + Color
                            .green(indicatorTextColor) * (1.0f - offset)), (int) (Color
                            .blue(indicatorActiveTextColor) * (offset) + Color
                            .blue(indicatorTextColor) * (1.0f - offset)));
            // The modulo makes the tab after the last one tab 0.
            this.tabTextViews[(position + 1) % pageCount].setTextColor(effectiveColor);
            this.tabIconViews[(position + 1) % pageCount].setSelected(true);
        }
    }

    /**
     * Last scroll state reported by the pager, read by the tab click handlers.
     */
    int pageScrollState;

    /**
     * One object serves as data-set observer, adapter-change listener and page-change listener for
     * the strip.
     */
    private class PageListener extends DataSetObserver implements LoopViewPager.OnAdapterChangeListener, LoopViewPager.OnPageChangeListener {
        /**
         * This is a passthrough on a data set change
         */
        @Override
        public void onChanged() {
            updateTabs();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (viewPager.getAdapter() != null) {
                // The looped position is mapped to a real page, so the adapter must be one of
                // these two types for the cast to succeed.
                int realPosition = viewPager.getAdapter() instanceof LoopFragmentStatePagerAdapter ? ((LoopFragmentStatePagerAdapter) viewPager.getAdapter()).getRealPosition(position)
                        : ((LoopFragmentPagerAdapter) viewPager.getAdapter()).mapPosition(position);
                updateCursor(realPosition, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only stored here; the click handlers consult it.
            pageScrollState = state;

        }

        /**
         * This is a passthrough on adapter change, should only be called by
         * the viewPager.
         *
         * @param oldAdapter the old adapter, or null if there wasn't one
         * @param newAdapter the new adapter
         */
        @Override
        public void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            PeriodicTopPagerTabStrip.this.onAdapterChanged(oldAdapter, newAdapter);
        }
    }

    /**
     * Adapters supply one tab view per real page position; the view needs layout params and the
     * configured text and icon children.
     */
    public interface PagerTabStripAdapter {
        View getTabView(int position, ViewGroup parent);
    }
}
