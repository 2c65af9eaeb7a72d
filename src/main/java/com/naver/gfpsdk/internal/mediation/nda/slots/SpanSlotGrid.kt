/*
 * Computes pixel sizes for ad slots laid out in a span grid, so that the grid exactly fills either
 * the parent's width or its height, and predicts the parent height the grid will need. The
 * constructor builds a base grid from each item's base dp size scaled by its span size.
 * getAspectRatio reads from that base grid, or for dynamic templates from viewport-dependent cases
 * cached per position and cleared whenever the parent's measured size changes.
 * calculateExpectedSizes picks the width-fitting or height-fitting solver from scrollability,
 * orientation and available height, and both solvers store their result in expectedSizeItems,
 * which pushes each size into its item's cachedSize. getExpectedParentHeight reuses the same span
 * arithmetic to return a total height including padding and spacing.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots

import android.content.Context
import android.graphics.Rect
import android.util.SizeF
import android.util.SparseArray
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import com.naver.ads.util.DeviceUtils
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView.AspectRatioCase
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplate
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsType
import com.naver.gfpsdk.internal.services.adcall.Orientation
import com.naver.gfpsdk.internal.services.adcall.Scroll
import java.lang.ref.WeakReference

/**
 * Span lookups used throughout (spanCount, spanGroupCount, orientation, getSpanSize,
 * getSpanGroupIndex and the rest) are inherited from SpanGrid.
 */
class SpanSlotGrid(
    viewGroup: ViewGroup,
    val slotsType: AdStyleSlotsType,
    items: List<ResolvedAdForTemplate>
) : SpanGrid<ResolvedAdForTemplate>(slotsType.renderingOptions, items) {
    /**
     * Held weakly so the grid does not keep the parent view alive; once it is cleared,
     * getAspectRatioCase returns null for uncached positions.
     */
    private val weakViewGroup: WeakReference<ViewGroup?>
    private val applicationContext: Context

    /**
     * Built once in init and never rebuilt; it supplies the fallback aspect ratios and the base
     * spaces used for minimum and largest heights.
     */
    @VisibleForTesting
    internal val baseSpanSizeGrid: SpanSizeGrid
    /**
     * The setter copies each size into the matching item's cachedSize only when the list length
     * equals the item count; a mismatched list is stored without touching the items.
     */
    var expectedSizeItems: List<SizeF?>? = null
        private set(value) {
            field = value
            if (value != null && items.size == value.size) {
                for (i in items.indices) items[i].cachedSize = value[i]
            }
        }

    val horizontalItemSpaceInPixels: Int
    val verticalItemSpaceInPixels: Int
    /**
     * True only for Scroll rendering options; it selects the branches in calculateExpectedSizes
     * and getExpectedParentHeight.
     */
    private val scrollable: Boolean
    /**
     * Per-position cache of aspect ratio cases, valid only for the parent size recorded in
     * lastExpectedSizeKey.
     */
    private var aspectRatioCases: SparseArray<AspectRatioCase?>

    /**
     * Width-height key of the parent's measured size at the last lookup; a different key empties
     * aspectRatioCases.
     */
    @VisibleForTesting
    internal var lastExpectedSizeKey: String? = null

    init {
        weakViewGroup = WeakReference<ViewGroup?>(viewGroup)
        // The application context is kept for dp-to-pixel conversions so no reference to the
        // view's own context is held.
        applicationContext = viewGroup.getContext().getApplicationContext()
        horizontalItemSpaceInPixels = slotsType.getHorizontalItemSpaceInPixels(viewGroup.getContext())
        verticalItemSpaceInPixels = slotsType.getVerticalItemSpaceInPixels(viewGroup.getContext())
        scrollable = renderingOptions is Scroll
        aspectRatioCases = SparseArray<AspectRatioCase?>(items.size)
        // Each item contributes its base dp width and height multiplied by its span size, e.g.
        // base 100 by 50 dp with span size 2 becomes 200 by 100; an item with no aspect ratio case
        // contributes 0 by 0.
        baseSpanSizeGrid = run {
            val baseSpecList: MutableList<SizeF?> = java.util.ArrayList<SizeF?>(items.size)
            for ((index, template) in items.withIndex()) {
                val spanSize: Int = getSpanSize(index)
                val aspectRatioCase: AspectRatioCase? = template.getAspectRatioCase(viewGroup)
                if (aspectRatioCase != null) {
                    baseSpecList.add(
                        SizeF(
                            aspectRatioCase.baseWidthInDp * spanSize,
                            aspectRatioCase.baseHeightInDp * spanSize
                        )
                    )
                } else {
                    baseSpecList.add(SizeF(0f, 0f))
                }
            }
            SpanSizeGrid(renderingOptions, baseSpecList.map { it ?: SizeF(0f, 0f) })
        }
    }

    /**
     * Solves for one per-span value that makes the grid exactly fill parentWidth, then returns one
     * pixel size per item in position order and stores the list in expectedSizeItems.
     */
    private fun calculateExpectedSizesGridHorizontally(
        parentWidth: Int,
        richMediaPaddingInDp: Rect
    ): MutableList<SizeF?> {
        val sizeList: MutableList<SizeF?> = java.util.ArrayList<SizeF?>(this.itemCount)
        when (this.orientation) {
            Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> {
                var marginDp = 0f
                var sumAspectRatio = 0f
                // A group's width is aspectRatio times its height, and its height is spanSize
                // times the per-span value plus inner spacing minus separator padding; the
                // constant parts collect in marginDp and the coefficients in sumAspectRatio.
                for (i in 0..<spanGroupCount) {
                    val launchPosition: Int = getFirstPositionPerSpanGroup(i)
                    val spanSize: Int = getSpanSize(launchPosition)
                    val aspectRatio: Float = getAspectRatio(launchPosition)
                    val toLose = if (renderingOptions.hasSeparator(i))
                        DeviceUtils.dpToIntPixels(
                            applicationContext,
                            richMediaPaddingInDp.top + richMediaPaddingInDp.bottom
                        ) / spanCount
                    else
                        0
                    marginDp += aspectRatio * ((spanSize - 1) * verticalItemSpaceInPixels - toLose * spanSize)
                    sumAspectRatio = sumAspectRatio + spanSize * aspectRatio
                }
                // Solves "sum of group widths plus gaps equals parentWidth"; e.g. parentWidth
                // 1000, two groups of span size 1 with ratios 1 and 2, gap 10, no separators:
                // (1000 - 10 - 0) / 3 = 330.
                val widthPerSpan = ((parentWidth - (spanGroupCount - 1) * horizontalItemSpaceInPixels - marginDp) / sumAspectRatio)
                var i = 0
                while (i < itemCount) {
                    val spanSize: Int = getSpanSize(i)
                    val aspectRatio: Float = getAspectRatio(i)
                    val spanGroup = getSpanGroupIndex(i)
                    // With a separator, the padding is taken from the whole group once and spread
                    // back evenly over the spans.
                    val separatedWidthPerSpan = if (renderingOptions.hasSeparator(
                            spanGroup
                        )
                    ) (widthPerSpan * spanCount - DeviceUtils.dpToIntPixels(
                        applicationContext,
                        richMediaPaddingInDp.top + richMediaPaddingInDp.bottom
                    )) / spanCount else widthPerSpan
                    val height: Float =
                        spanSize * separatedWidthPerSpan + (spanSize - 1) * verticalItemSpaceInPixels
                    // Continuing the example, both heights are 330 and the widths are 330 and 660,
                    // which with the 10 pixel gap sum to 1000.
                    sizeList.add(SizeF(aspectRatio * height, height))
                    i += 1
                }
            }

            // Vertical orientation: each item's width comes from the span borders across
            // parentWidth, and its height follows from its aspect ratio.
            Orientation.VERTICAL -> {
                var i = 0
                while (i < itemCount) {
                    val launchPosition = getSpanIndex(i)
                    val spanSize = getSpanSize(i)
                    val spanGroup = getSpanGroupIndex(i)
                    val aspectRatio = getAspectRatio(i)
                    val width: Float
                    // An item covering every span takes the full width with no separator padding
                    // or spacing deducted.
                    if (spanSize == spanCount) {
                        width = parentWidth.toFloat()
                    } else {
                        val totalSpace = (spanCount - 1) * horizontalItemSpaceInPixels
                        val itemBorders = calculateItemBorders(parentWidth - (if (renderingOptions.hasSeparator(
                                spanGroup
                            )
                        ) DeviceUtils.dpToIntPixels(
                            applicationContext,
                            richMediaPaddingInDp.left + richMediaPaddingInDp.right
                        ) else 0))
                        // Border difference minus an equal share of the gaps; e.g. width 1000,
                        // spanCount 2, gap 20 gives borders 0, 500, 1000 and width 500 - 10 = 490,
                        // so two items plus the gap fill 1000.
                        width = itemBorders.get(launchPosition + spanSize) - itemBorders.get(launchPosition) - totalSpace.toFloat() / spanCount

                    }
                    sizeList.add(SizeF(width, width / aspectRatio))
                    ++i
                }
            }
        }
        this.expectedSizeItems = sizeList
        return sizeList
    }

    /**
     * Counterpart that fits the grid to parentHeight; parentWidth only matters for paging.
     */
    private fun calculateExpectedSizesGridVertically(
        parentHeight: Int,
        parentWidth: Int,
        richMediaPaddingInDp: Rect
    ): MutableList<SizeF?> {
        val sizeList: MutableList<SizeF?> = java.util.ArrayList<SizeF?>(this.itemCount)
        when (this.orientation) {
            Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> {
                var i = 0
                while (i < itemCount) {
                    val launchPosition: Int = getSpanIndex(i)
                    val spanSize: Int = getSpanSize(i)
                    val spanGroup = getSpanGroupIndex(i)
                    val aspectRatio: Float = getAspectRatio(i)
                    val toLose = if (renderingOptions.hasSeparator(spanGroup))
                        DeviceUtils.dpToIntPixels(
                            applicationContext,
                            richMediaPaddingInDp.top + richMediaPaddingInDp.bottom
                        )
                    else
                        0
                    val totalSpace = (spanCount - 1) * verticalItemSpaceInPixels
                    // Borders are computed over the height minus any separator padding, and
                    // spacing is deducted per span as in the width-fit vertical branch.
                    val itemBorders = calculateItemBorders(parentHeight - toLose)
                    val height: Float
                    if (spanSize == spanCount) {
                        height = parentHeight.toFloat()
                    } else {
                        height = itemBorders.get(launchPosition + spanSize) - itemBorders.get(launchPosition) - totalSpace.toFloat() / this.spanCount
                    }
                    val width: Float
                    // In paging mode every item takes the full parent width instead of its
                    // ratio-derived width.
                    if (renderingOptions.isPaging) {
                        width = parentWidth.toFloat()
                    } else {
                        width = height * aspectRatio
                    }
                    sizeList.add(SizeF(width, height))
                    ++i
                }
            }

            Orientation.VERTICAL -> {
                // Aspect ratios are scaled to integers so the span height can be solved on their common multiple.
                val aspectRatioCcmProduct = (0..<spanGroupCount)
                    .map { (getAspectRatio(getFirstPositionPerSpanGroup(it)) * 1000).toLong() }
                    .let { lcm(it) }
                // A group's height is its width divided by aspectRatio; scaling by the common
                // multiple turns 1/aspectRatio into the integer weight aspectRatioCcm * 1000. E.g.
                // ratios 1.5 and 2 scale to 1500 and 2000, their lcm is 6000, and the weights are
                // 4 and 3.
                var sumSpaceForWeightedWidth = 0L
                var sumAspectRatio = 0L
                for (i in 0..<spanGroupCount) {
                    val structPosition = getFirstPositionPerSpanGroup(i)
                    val spanSize = getSpanSize(structPosition)
                    val aspectRatioCcm =
                        aspectRatioCcmProduct / (getAspectRatio(structPosition) * 1000).toLong()
                    val toLose = if (renderingOptions.hasSeparator(i))
                        DeviceUtils.dpToIntPixels(
                            applicationContext,
                            richMediaPaddingInDp.left + richMediaPaddingInDp.right
                        ) / spanCount
                    else
                        0
                    sumSpaceForWeightedWidth =
                        sumSpaceForWeightedWidth + ((spanSize - 1) * horizontalItemSpaceInPixels - toLose * spanSize).toLong() * (aspectRatioCcm * 1000)
                    sumAspectRatio += spanSize * (aspectRatioCcm * 1000)
                }
                // heightPerSpan is the per-span width at which group heights plus gaps equal
                // parentHeight; continuing with parentHeight 1000, span size 1 and no spacing:
                // 1000 * 6000 / 7000 ≈ 857.1, giving heights of about 571.4 and 428.6.
                val heightPerSpan = ((parentHeight - (spanGroupCount - 1) * verticalItemSpaceInPixels) * aspectRatioCcmProduct - sumSpaceForWeightedWidth).toFloat() / sumAspectRatio
                for (i in 0..<itemCount) {
                    val spanSize: Int = getSpanSize(i)
                    val aspectRatio: Float = getAspectRatio(i)
                    val spanGroup = getSpanGroupIndex(i)
                    val separatedHeightPerSpan = if (renderingOptions.hasSeparator(
                            spanGroup
                        )
                    ) (heightPerSpan * spanCount - DeviceUtils.dpToIntPixels(
                        applicationContext,
                        richMediaPaddingInDp.left + richMediaPaddingInDp.right
                    )) / spanCount else heightPerSpan
                    // Width is built from the per-span value like a height in the horizontal
                    // solver, and the height then follows from the item's ratio.
                    val width: Float =
                        spanSize * separatedHeightPerSpan + (spanSize - 1) * horizontalItemSpaceInPixels
                    sizeList.add(SizeF(width, width / aspectRatio))
                }
            }
        }

        this.expectedSizeItems = sizeList
        return sizeList
    }

    // Border offsets of each span; the division remainder is spread across the spans.
    private fun calculateItemBorders(totalSpace: Int): MutableList<Int> {
        // An odd total loses one pixel before the borders are split.
        var totalSpace = totalSpace
        if (totalSpace % 2 != 0) {
            totalSpace--
        }
        val spanCount = spanCount
        // Holds spanCount + 1 offsets, starting at 0; item widths are differences between two
        // offsets.
        val positions: MutableList<Int> = java.util.ArrayList<Int>(spanCount + 1)
        for (i in 0..spanCount) {
            positions.add(0)
        }
        val baseWidth = (totalSpace.toFloat() / this.spanCount).toInt()
        val mod = totalSpace % this.spanCount
        var accMod = 0
        var sumWidth = 0
        // accMod collects the remainder each span, and a span gets one extra pixel once the
        // accumulated value is close enough to spanCount; e.g. totalSpace 10, spanCount 3: base 3,
        // remainder 1, widths 3, 3, 4 and offsets 0, 3, 6, 10.
        for (i in 1..spanCount) {
            accMod += mod
            var width = baseWidth
            if (accMod > 0 && this.spanCount - accMod < mod) {
                width += 1
                accMod -= this.spanCount
            }
            sumWidth += width
            positions[i] = sumWidth
        }
        return positions
    }

    /**
     * Euclid's algorithm; b must be non-zero or the modulo throws ArithmeticException.
     */
    private fun gcd(a: Long, b: Long): Long {
        val r = a % b
        return if (r != 0L) gcd(b, r) else b
    }

    private fun lcm(a: Long, b: Long): Long {
        // Divides before multiplying to keep the intermediate value smaller; e.g. lcm(1500, 2000)
        // = 2000 / 500 * 1500 = 6000.
        return b / gcd(a, b) * a
    }

    private fun lcm(input: List<Long?>): Long {
        // The list must be non-empty with no null entries, otherwise the indexing or !! throws.
        var result = input[0]!!
        for (i in 1..<input.size) result = lcm(result, input[i]!!)
        return result
    }

    /**
     * Removes the parent's padding and chooses a solver; maxHeight of -1 means the height is
     * unbounded.
     */
    fun calculateExpectedSizes(
        parent: ViewGroup,
        maxWidth: Int,
        maxHeight: Int,
        expectedHeight: Int,
        richMediaPaddingInDp: Rect
    ): MutableList<SizeF?> {
        val paddingHorizontal = parent.getPaddingLeft() + parent.getPaddingRight()
        val paddingVertical = parent.getPaddingTop() + parent.getPaddingBottom()
        var parentWidth = maxWidth
        var parentHeight = maxHeight
        parentWidth -= paddingHorizontal
        // Without scrolling, the grid fits the height only when a bounded height is smaller than
        // expectedHeight, and otherwise fits the width. With scrolling, horizontal grids fit the
        // height (using expectedHeight when unbounded) and vertical grids fit the width.
        return if (!scrollable) if (parentHeight != -1 && expectedHeight > parentHeight) this.calculateExpectedSizesGridVertically(
            parentHeight - paddingVertical,
            parentWidth,
            richMediaPaddingInDp
        ) else this.calculateExpectedSizesGridHorizontally(parentWidth, richMediaPaddingInDp) else when (this.orientation) {
            Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> {
                if (parentHeight == -1) {
                    parentHeight = expectedHeight
                }
                return this.calculateExpectedSizesGridVertically(
                    parentHeight - paddingVertical,
                    parentWidth,
                    richMediaPaddingInDp
                )
            }

            Orientation.VERTICAL -> this.calculateExpectedSizesGridHorizontally(
                parentWidth,
                richMediaPaddingInDp
            )
        }
    }

    /**
     * Static templates always use the base grid ratio; dynamic ones use the current viewport case,
     * falling back to the base ratio when no case is available.
     */
    @Synchronized
    internal fun getAspectRatio(position: Int): Float {
        return if (!items.get(position).slotNativeTemplate.isDynamicAspectRatioCase) {
            baseSpanSizeGrid.getAspectRatio(position)
        } else {
            getAspectRatioCase(position)?.aspectRatio ?: baseSpanSizeGrid.getAspectRatio(position)
        }
    }

    /**
     * Returns the case for the parent's current measured size, computing and caching it on a miss.
     */
    internal fun getAspectRatioCase(position: Int): AspectRatioCase? {
        val viewGroup: ViewGroup? = weakViewGroup.get()
        // After the parent is collected, both parts read null, so the cache is cleared once and
        // misses return null.
        val key = "${viewGroup?.measuredWidth}-${viewGroup?.measuredHeight}"
        if (key != lastExpectedSizeKey) {
            lastExpectedSizeKey = key
            aspectRatioCases.clear()
        }

        return if (aspectRatioCases.indexOfKey(position) >= 0) {
            aspectRatioCases[position]
        } else {
            // Null results are not cached, so such positions are recomputed on every call.
            viewGroup?.let { nonNullViewGroup ->
                items[position].getAspectRatioCase(nonNullViewGroup)?.also {
                    aspectRatioCases.append(position, it)
                }
            }
        }
    }

    /**
     * Reads the cache only: no key check, no computation, and null on a miss.
     */
    @Synchronized
    internal fun getCachedAspectRatioCase(position: Int): AspectRatioCase? {
        return if (aspectRatioCases.indexOfKey(position) >= 0) {
            aspectRatioCases[position]
        } else {
            null
        }
    }

    /**
     * Predicts the total parent height in pixels for the given width, including vertical padding
     * and spacing between span lines.
     */
    fun getExpectedParentHeight(
        parent: ViewGroup,
        maxWidth: Int,
        maxHeight: Int,
        richMediaPaddingInDp: Rect
    ): Int {
        val paddingHorizontal = parent.getPaddingLeft() + parent.getPaddingRight()
        val paddingVertical = parent.getPaddingTop() + parent.getPaddingBottom()
        val parentWidth = maxWidth - paddingHorizontal
        return when (orientation) {
            Orientation.HORIZONTAL,
            Orientation.HORIZONTAL_LINE -> {
                val spanGroupCount: Int
                var parentHeight = maxHeight
                if (scrollable) {
                    // Paging uses the first item's height as the grid height.
                    if (renderingOptions.isPaging) {
                        parentHeight = if (items[0].slotNativeTemplate.isDynamicAspectRatioCase) {
                            getAspectRatioCase(0)?.getHeightInPx(parent.getContext()) ?: 0
                        } else {
                            // The static paging height is the width divided by the first item's
                            // base ratio, times spanCount when that item doesn't cover every span;
                            // e.g. width 900, ratio 1.5, spanCount 2 and span size 1 give 1200.
                            val spanSize: Int = getSpanSize(0)
                            val heightPerSpan = parentWidth / baseSpanSizeGrid.getAspectRatio(0)
                            var gridHeight = heightPerSpan
                            if (spanSize != spanCount) {
                                gridHeight *= spanCount
                            }
                            gridHeight.toInt()
                        }
                    } else {
                        val minHeight =
                            DeviceUtils.dpToIntPixels(
                                applicationContext,
                                baseSpanSizeGrid.getTotalSpaceForSpan().toFloat()
                            )
                        // Keeps a positive maxHeight only when it is below the base grid's total
                        // space in pixels, and otherwise uses that space; e.g. with 300 available,
                        // 200 stays 200 and -1 becomes 300.
                        parentHeight = if ((1 <= parentHeight) && (parentHeight < minHeight)) parentHeight else minHeight
                    }
                    // The local spanGroupCount shadows the inherited one and holds spanCount, so
                    // the final gap term counts gaps between span rows.
                    spanGroupCount = this.spanCount
                } else {
                    var sumAspectRatio = 0f
                    var marginDp = 0f
                    // Same per-span width solution as calculateExpectedSizesGridHorizontally; the
                    // grid height is then spanCount of those values.
                    for (i in 0..<this.spanGroupCount) {
                        val launchPosition: Int = getFirstPositionPerSpanGroup(i)
                        val spanSize: Int = getSpanSize(launchPosition)
                        val aspectRatio: Float = getAspectRatio(launchPosition)
                        val toLose = if (renderingOptions.hasSeparator(i))
                            DeviceUtils.dpToIntPixels(
                                applicationContext,
                                richMediaPaddingInDp.top + richMediaPaddingInDp.bottom
                            ) / spanCount
                        else
                            0
                        marginDp += aspectRatio * ((spanSize - 1) * verticalItemSpaceInPixels - toLose * spanSize)
                        sumAspectRatio = sumAspectRatio + spanSize * aspectRatio
                    }
                    val widthPerSpan = ((parentWidth - (this.spanGroupCount - 1) * horizontalItemSpaceInPixels - marginDp) / sumAspectRatio).toFloat()
                    spanGroupCount = this.spanCount
                    // E.g. a per-span value of 330 and spanCount 2 give 660, and with a 10 pixel
                    // gap and no padding the result is 670.
                    parentHeight = (spanGroupCount * widthPerSpan).toInt()
                }
                val totalHeight = parentHeight + paddingVertical
                totalHeight + (spanGroupCount - 1) * verticalItemSpaceInPixels
            }

            // Sums the height of each group's first item, derived as in the width fit's vertical
            // branch and truncated to an int, then adds padding and the gaps between groups.
            Orientation.VERTICAL -> {
                var accHeight = 0
                for (i in 0..<spanGroupCount) {
                    val launchPosition: Int = getFirstPositionPerSpanGroup(i)
                    val structPosition: Int = getSpanIndex(launchPosition)
                    val spanSize: Int = getSpanSize(launchPosition)
                    val totalSpace = (spanCount - 1) * horizontalItemSpaceInPixels
                    val itemBorders = calculateItemBorders(parentWidth - (if (renderingOptions.hasSeparator(
                            i
                        )
                    ) DeviceUtils.dpToIntPixels(
                        applicationContext,
                        richMediaPaddingInDp.left + richMediaPaddingInDp.right
                    ) else 0))
                    val width: Float
                    if (spanSize == spanCount) {
                        width = parentWidth.toFloat()
                    } else {
                        width = itemBorders.get(structPosition + spanSize) - itemBorders.get(structPosition) - totalSpace.toFloat() / spanCount
                    }
                    accHeight += (width / getAspectRatio(launchPosition)).toInt()
                }
                (accHeight + paddingVertical) + (spanGroupCount - 1) * verticalItemSpaceInPixels
            }
        }
    }

    /**
     * Per-span share of the base grid's space: horizontal grids look it up by the item's span
     * size, vertical grids by its span group.
     */
    fun getLargestBaseHeight(position: Int): Float {
        val spanSize = getSpanSize(position)
        val spanGroup = getSpanGroupIndex(position)
        return when (orientation) {
            Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> baseSpanSizeGrid.getSpaceForSpanSize(
                spanSize
            ) / spanSize
            Orientation.VERTICAL -> baseSpanSizeGrid.getSpaceForSpanGroup(spanGroup) / spanSize
        }
    }

    /**
     * Both horizontal variants map to horizontal RecyclerView scrolling.
     */
    fun getRecyclerViewOrientation(): Int {
        return when (orientation) {
            Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> RecyclerView.HORIZONTAL
            Orientation.VERTICAL -> RecyclerView.VERTICAL
        }
    }
}
