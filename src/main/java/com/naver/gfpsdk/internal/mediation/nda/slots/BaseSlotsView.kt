/*
 * Lays out a list of resolved slot ads either as a static GridLayout or as a RecyclerView
 * grid/carousel, sizes each slot during measurement, and fires slot impression trackers as slots
 * become visible. initialize() must run first: it stores the padding options, picks the container
 * (RecyclerView when the rendering options are Scroll or the type is COLLECTION_2, otherwise
 * GridLayout), sets its padding, builds the SpanSlotGrid and fills the container. onMeasure then
 * asks that same SpanSlotGrid for the parent height and per-child sizes. The companion's report
 * functions are reached through BaseSlotsViewObserverCallback and fire trackers for visible
 * positions. release() drops the grid, padding and observer.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import androidx.annotation.VisibleForTesting
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import androidx.core.graphics.component3
import androidx.core.graphics.component4
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.naver.ads.NasLogger
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.MeasureUtils
import com.naver.ads.visibility.ViewObserver
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.R
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.internal.SimpleEventReporter
import com.naver.gfpsdk.internal.mediation.nda.AdRenderer
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotGridUtils
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplate
import com.naver.gfpsdk.internal.mediation.nda.slots.recyclerview.AdRecyclerAdapter
import com.naver.gfpsdk.internal.mediation.nda.slots.recyclerview.GridItemDecoration
import com.naver.gfpsdk.internal.mediation.nda.slots.viewobserver.MultipleViewGroupContext
import com.naver.gfpsdk.internal.mediation.nda.slots.viewobserver.ViewGroupImpressionContext
import com.naver.gfpsdk.internal.mediation.nda.slots.viewobserver.ViewGroupObserverEntry
import com.naver.gfpsdk.internal.mediation.nda.slots.viewobserver.ViewGroupViewObserver
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsType
import com.naver.gfpsdk.internal.services.adcall.Orientation
import com.naver.gfpsdk.internal.services.adcall.Scroll
import com.naver.gfpsdk.internal.services.adcall.WithIndicator
import com.naver.gfpsdk.internal.services.adcall.WithPaging
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * Slots (Grid 또는 Carousel) 레이아웃을 담당하는 슬롯 광고 뷰
 */
abstract class BaseSlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ViewExtensions {

    /**
     * Kept only so release() can clear its list; set in initializeRecyclerView.
     */
    private var adapter: AdRecyclerAdapter? = null

    /**
     * Shared layout model: read by onMeasure and aspectRatioCase, set by initialize and cleared by
     * release, so both fall back to default behaviour while it is null.
     */
    internal var slotGrid: SpanSlotGrid? = null

    /**
     * Padding from the native ad options, in dp; onMeasure uses EMPTY_MARGINS when this is null.
     */
    private var richMediaPaddingInDp: Rect? = null

    val aspectRatioCase: SlotNativeTemplateView.AspectRatioCase?
        get() {
            /*
                Return the aspect ratio case with the largest base height of all items
             */
            val grid = slotGrid?.takeIf { it.itemCount > 0 } ?: return null
            // Example: items whose cases have base heights 120, 180 and a null case (counted as 0)
            // yield the 180 case; null when there is no grid or it has no items.
            return (0 until grid.itemCount)
                .map(grid::getAspectRatioCase)
                .maxByOrNull { aspectRatioCase ->
                    aspectRatioCase?.baseHeightInDp ?: 0f
                }
        }

    /**
     * Set only when initialize finds an unfired slot tracker; stopped and cleared in release.
     */
    @VisibleForTesting
    internal var viewObserver: ViewObserver? = null

    /**
     * Subclasses provide both containers; initialize makes exactly one of them visible.
     */
    abstract val gridLayout: GridLayout
    abstract val recyclerView: RecyclerView

    /**
     * Open so subclasses can supply their own grid model for the same inputs.
     */
    open fun getSpanSlotGrid(
        slotsType: AdStyleSlotsType,
        slots: List<ResolvedAdForTemplate>
    ): SpanSlotGrid {
        return SpanSlotGrid(
            this,
            slotsType,
            slots
        )
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is the spec size for EXACTLY or AT_MOST and the screen width otherwise, so an
        // unbounded parent still gets a finite width.
        val widthWithoutPadding = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY, MeasureSpec.AT_MOST -> MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.UNSPECIFIED -> getScreenWidthInPixelsCompat()
            else -> getScreenWidthInPixelsCompat()
        }
        // Any mode other than EXACTLY yields MATCH_PARENT (-1), which later makes the grid's
        // expected height win.
        val expectedHeightWithoutPadding = when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            else -> LayoutParams.MATCH_PARENT
        }
        // Provisional size; the call at the end of this method replaces it.
        setMeasuredDimension(widthWithoutPadding, expectedHeightWithoutPadding)
        // Stays -1 when there is no slot grid.
        var expectedHeight = -1
        // Get the expected child size calculated by slot grid and update the child size
        slotGrid?.let { grid ->
            val view = if (grid.renderingOptions is Scroll ||
                grid.slotsType == AdStyleSlotsType.COLLECTION_2
            ) recyclerView else gridLayout
            // Same container choice as initialize, so the grid measures the view that actually
            // holds the slots.
            val margins = richMediaPaddingInDp ?: AdStyleSlotsType.EMPTY_MARGINS
            expectedHeight = grid.getExpectedParentHeight(
                view,
                widthWithoutPadding,
                MeasureSpec.getSize(heightMeasureSpec),
                margins
            )
            // Result is indexed by child position; a missing entry makes that child 0 x 0.
            val expectedSizes = grid.calculateExpectedSizes(
                view,
                widthWithoutPadding,
                expectedHeightWithoutPadding,
                expectedHeight,
                margins
            )
            (view as? RecyclerView)?.layoutManager.let { it as? GridLayoutManager }?.let { manager ->
                for (position in 0 until manager.childCount) {
                    // Iterates only the children the layout manager currently has attached,
                    // indexed by child order.
                    val child = manager.getChildAt(position) ?: continue
                    val expectedSize = expectedSizes[position]
                    child.layoutParams.width = expectedSize?.width?.toInt() ?: 0
                    child.layoutParams.height = expectedSize?.height?.toInt() ?: 0
                }
            } ?: run {
                // Reached when the view is the GridLayout or the RecyclerView has no
                // GridLayoutManager.
                view.children.forEachIndexed { index, child ->
                    val expectedSize = expectedSizes[index]
                    child.layoutParams.width = expectedSize?.width?.toInt() ?: 0
                    child.layoutParams.height = expectedSize?.height?.toInt() ?: 0
                }
            }
        }
        // Example: EXACTLY 600 gives 600; AT_MOST or UNSPECIFIED gives -1 here, so the grid's
        // expected height is used.
        val height = when {
            expectedHeightWithoutPadding > 0 -> expectedHeightWithoutPadding
            else -> expectedHeight
        }
        // Both containers are measured with the same width and height even though only one is
        // visible.
        MeasureUtils.measureUnspecified(widthWithoutPadding, recyclerView, height)
        MeasureUtils.measureUnspecified(widthWithoutPadding, gridLayout, height)
        setMeasuredDimension(widthWithoutPadding, height)
    }

    /**
     * Must be called before measuring or observing; the choice between RecyclerView and GridLayout
     * made here is repeated in onMeasure.
     */
    internal fun initialize(
        slotsType: AdStyleSlotsType,
        slots: List<ResolvedAdForTemplate>,
        clickHandler: ClickHandler,
        nativeAdOptions: GfpNativeAdOptions,
        callback: AdRenderer.Callback
    ) {
        // Store the rich media padding to recalculate the expected parent height of this slots view
        richMediaPaddingInDp = nativeAdOptions.richMediaPaddingInDp
        // Calculate padding to layout
        if (slotsType.renderingOptions is Scroll || slotsType == AdStyleSlotsType.COLLECTION_2) {
            // RecyclerView path also receives the slots, since indicator padding depends on the
            // slot count.
            setRecyclerViewPadding(slotsType, nativeAdOptions, slots)
        } else {
            setGridLayoutPadding(slotsType, nativeAdOptions)
        }
        // Create slot grid
        val spanSlotGrid = getSpanSlotGrid(slotsType, slots)
        // Assigned before the containers are filled, because both fill paths and later measures
        // read this grid.
        slotGrid = spanSlotGrid

        // The container itself is not reported to accessibility services.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)

        // Create view observer
        recyclerView.isVisible = false
        // Both are hidden first so that, after the branch, only the selected container is visible.
        gridLayout.isVisible = false
        val observer = if (slotsType.renderingOptions is Scroll ||
            slotsType == AdStyleSlotsType.COLLECTION_2
        ) {
            recyclerView.isVisible = true
            initializeRecyclerView(spanSlotGrid, slots, clickHandler, nativeAdOptions, callback)
        } else {
            gridLayout.isVisible = true
            initializeGridView(spanSlotGrid, slots, clickHandler, nativeAdOptions, callback)
        }
        // True when any slot still has an unfired viewable or 1px impression tracker.
        val hasViewObserver = slots.any { slot ->
            val viewable = !slot.getViewableImpTrackers { tracker -> !tracker.fired }.isNullOrEmpty()
            viewable || !slot.get1pxImpTrackers { tracker -> !tracker.fired }.isNullOrEmpty()
        }
        // With nothing left to fire, the observer is created but not stored, so release has
        // nothing to stop.
        if (hasViewObserver) {
            // Called before storing the observer so it starts in the foreground state.
            observer.onBackgroundChanged(false)
            viewObserver = observer
        }
    }

    @VisibleForTesting
    internal fun initializeGridView(
        slotGrid: SpanSlotGrid,
        slots: List<ResolvedAdForTemplate>,
        clickHandler: ClickHandler,
        nativeAdOptions: GfpNativeAdOptions,
        callback: AdRenderer.Callback
    ): ViewObserver {
        // Each slot is built and added on its own; a failure is logged and skipped, so later slots
        // still appear and GridLayout children may be fewer than the slots.
        for (index in slots.indices) {
            val slot = slots[index]
            // Covers view creation, binding and layout params together, so a failure in any of
            // them skips just this slot.
            val result: Result<Unit> = runCatching {
                val slotView = SlotGridUtils.getNativeAdViewAndBinding(
                    context,
                    nativeAdOptions,
                    callback,
                    slot,
                    clickHandler
                )
                val layoutParams = SlotGridUtils.getGridLayoutParams(
                    context,
                    index, nativeAdOptions.richMediaPaddingInDp, slotGrid
                )
                gridLayout.addView(slotView, layoutParams)
            }
            result.onFailure { exception ->
                val slotTemplate = slot.slotNativeTemplate
                NasLogger.warn(
                    "SlotsView",
                    "Can't add a view in GridLayout (Template: $slotTemplate, " +
                            "Error: ${exception.message})"
                )
            }
        }
        // One observer on the GridLayout carries both the 1000 ms / 50% context and the 1px
        // context; listOfNotNull drops either one if null.
        return with(ViewGroupViewObserver) {
            gridLayout.addViewGroupImpressionContext(
            MultipleViewGroupContext(
                listOfNotNull(
                    getImpressionContext(slots),
                    get1pxImpressionContext(slots),
                )
            )
        ) }
    }

    @VisibleForTesting
    internal fun initializeRecyclerView(
        slotGrid: SpanSlotGrid,
        slots: List<ResolvedAdForTemplate>,
        clickHandler: ClickHandler,
        nativeAdOptions: GfpNativeAdOptions,
        callback: AdRenderer.Callback
    ): ViewObserver {
        // Paging mode snaps scrolling one page at a time.
        if (slotGrid.slotsType.renderingOptions is WithPaging) {
            PagerSnapHelper().attachToRecyclerView(recyclerView)
        }
        return recyclerView.run {
            // Span count and orientation come from the slot grid; per-position span sizes come
            // from getSpanSize below.
            layoutManager = GridLayoutManager(
                this@BaseSlotsView.context,
                slotGrid.spanCount,
                slotGrid.getRecyclerViewOrientation(),
                false
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        slotGrid.getSpanSize(position)
                }
            }
            // Spacing between items is also derived from the slot grid.
            addItemDecoration(GridItemDecoration(slotGrid))
            // Vertical lists have nested scrolling turned off; horizontal ones keep it.
            if (slotGrid.getRecyclerViewOrientation() == RecyclerView.VERTICAL) {
                isNestedScrollingEnabled = false
            }

            // The observer is created before the adapter is attached, and the block's result is
            // what this method returns.
            with(ViewGroupViewObserver) { this@run.addViewGroupImpressionContext(
                MultipleViewGroupContext(
                    listOfNotNull(
                        getImpressionContext(slots),
                        get1pxImpressionContext(slots),
                    )
                )
            ) }
        }.also {
            // The adapter is stored for release, attached to the RecyclerView and given the slots
            // as its list.
            AdRecyclerAdapter(
                clickHandler,
                nativeAdOptions,
                slotGrid,
                callback
            ).run {
                adapter = this
                recyclerView.adapter = this
                submitList(slots)
            }
        }
    }

    /**
     * Reverses initialize: clears the adapter list, stops and drops the observer, and clears the
     * grid and padding.
     */
    internal fun release() {
        adapter?.submitList(null)
        viewObserver?.stop()
        viewObserver = null
        slotGrid = null
        richMediaPaddingInDp = null
    }

    /**
     * Every touch is first passed to DetectTouchUtils.viewOnTouch with this view, then dispatched
     * normally.
     */
    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.naver", this, me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Mode 1 makes the callback report 1px impressions; built with a 0 ms duration and the final
     * argument 1.
     */
    @VisibleForTesting
    internal fun get1pxImpressionContext(slots: List<ResolvedAdForTemplate>): ViewGroupImpressionContext =
        ViewGroupImpressionContext(
            BaseSlotsViewObserverCallback(this, slots, 1),
            slots.size,
            0L,
            1,
        )

    /**
     * Mode 0 makes the callback report viewable impressions; a slot must be at least half visible.
     */
    @VisibleForTesting
    internal fun getImpressionContext(slots: List<ResolvedAdForTemplate>): ViewGroupImpressionContext =
        ViewGroupImpressionContext(
            BaseSlotsViewObserverCallback(this, slots, 0),
            slots.size,
            // 노출 기준 1000ms
            1000L,
            visibilityRatio = 0.5,
        )

    /**
     * Null when the slot has no slot_viewable_imp resource; otherwise the matching trackers,
     * possibly empty.
     */
    private fun ResolvedAdForTemplate.getViewableImpTrackers(
        predicate: (NonProgressEventTracker) -> Boolean
    ): List<NonProgressEventTracker>? =
        getResolvedTrackingResource("slot_viewable_imp")?.trackers?.filter(predicate)

    private fun ResolvedAdForTemplate.get1pxImpTrackers(
        predicate: (NonProgressEventTracker) -> Boolean
    ): List<NonProgressEventTracker>? =
        getResolvedTrackingResource("slot_impression_1px")?.trackers?.filter(predicate)

    /**
     * Converts dp padding to pixels, then applies it according to layout: all sides when looping,
     * top and bottom for vertical grids, left and right otherwise.
     */
    private fun setGridLayoutPadding(
        slotsType: AdStyleSlotsType,
        nativeAdOptions: GfpNativeAdOptions
    ) {
        val renderingOptions = slotsType.renderingOptions
        // Example: 16/8/16/8 dp padding on a vertical, non-looping grid becomes 0, 8 dp, 0, 8 dp
        // in pixels.
        val (left, top, right, bottom) = nativeAdOptions.richMediaPaddingInDp.run {
            Rect(
                dpToPixelsCompat(left),
                dpToPixelsCompat(top),
                dpToPixelsCompat(right),
                dpToPixelsCompat(bottom)
            )
        }
        when {
            // looped (padding on all sides)
            renderingOptions.looping -> {
                gridLayout.setPadding(left, top, right, bottom)
            }
            // PORTRAIT grid
            renderingOptions.orientation == Orientation.VERTICAL -> {
                gridLayout.setPadding(
                    0,
                    top,
                    0,
                    bottom
                )
            }
            // LANDSCAPE grid
            else -> {
                gridLayout.setPadding(
                    left,
                    0,
                    right,
                    0
                )
            }
        }
    }

    /**
     * Applies the rich-media padding minus the sides flagged in removePadding, plus room at the
     * bottom for an indicator.
     */
    private fun setRecyclerViewPadding(
        slotsType: AdStyleSlotsType,
        nativeAdOptions: GfpNativeAdOptions,
        slots: List<ResolvedAdForTemplate>
    ) {
        val renderingOptions = slotsType.renderingOptions
        recyclerView.run {
            // Content may scroll into the padding area instead of being clipped at it.
            clipToPadding = false
        }
        // RecyclerView padding
        val renderingRemovePadding = renderingOptions.removePadding
        // Sides are zeroed in dp first and converted after, so removed sides stay exactly 0.
        val (left, top, right, bottom) = nativeAdOptions.richMediaPaddingInDp.run {
            Rect(
                // Update RecyclerView padding based on removePadding property
                if (renderingRemovePadding.left) 0 else left,
                if (renderingRemovePadding.top) 0 else top,
                if (renderingRemovePadding.right) 0 else right,
                if (renderingRemovePadding.bottom) 0 else bottom,
            ).run {
                Rect(
                    dpToPixelsCompat(left),
                    dpToPixelsCompat(top),
                    dpToPixelsCompat(right),
                    dpToPixelsCompat(bottom)
                )
            }
        }
        // Update bottom padding for indicator
        val bottomWithoutIndicator = bottom
        // Example: with an indicator and 3 slots, the bottom becomes padding + indicator top
        // margin + indicator size; a single slot keeps the plain bottom.
        val bottomWithIndicator = if (renderingOptions is WithIndicator) {
            when {
                slots.size > 1 -> bottomWithoutIndicator +
                    context.resources.getDimensionPixelSize(
                        R.dimen.gfp__ad__indicator_top_margin
                    ) +
                    WithIndicator.getIndicatorSize(context)
                else -> bottom
            }
        } else bottom
        recyclerView.setPadding(left, top, right, bottomWithIndicator)
    }

    /**
     * Creates a slots view for a context and resolved theme.
     */
    interface Factory {

        fun create(
            context: Context,
            resolvedTheme: ResolvedTheme
        ): BaseSlotsView
    }

    companion object {
        // The impression contexts' callbacks; BaseSlotsViewObserverCallback calls them by mode.
        @JvmStatic
        fun reportViewableImpressions(
            view: BaseSlotsView,
            slots: List<ResolvedAdForTemplate>,
            oldEntry: ViewGroupObserverEntry,
            newEntry: ViewGroupObserverEntry
        ) = with(view) {
            // Visible positions index directly into slots, so they must stay within slots.size.
            for (visiblePosition in newEntry.findVisibleItemPositions()) {
                val slot = slots[visiblePosition]
                // Only trackers not yet marked fired are passed on.
                val impTrackers = slot.getViewableImpTrackers { tracker -> !tracker.fired }
                if (!impTrackers.isNullOrEmpty()) {
                    // fire viewable trackers when the slot meets the viewability requirements
                    SimpleEventReporter.fireTrackers(impTrackers)
                }
            }
        }

        @JvmStatic
        fun report1pxImpressions(
            view: BaseSlotsView,
            slots: List<ResolvedAdForTemplate>,
            oldEntry: ViewGroupObserverEntry,
            newEntry: ViewGroupObserverEntry
        ) = with(view) {
            // Same walk as reportViewableImpressions, but over the 1px trackers.
            for (visiblePosition in newEntry.findVisibleItemPositions()) {
                val slot = slots[visiblePosition]
                val impTrackers = slot.get1pxImpTrackers { tracker -> !tracker.fired }
                if (!impTrackers.isNullOrEmpty()) {
                    // fire 1px trackers of the visible slot that have not been fired yet
                    SimpleEventReporter.fireTrackers(impTrackers)
                }
            }
        }
    }
}
