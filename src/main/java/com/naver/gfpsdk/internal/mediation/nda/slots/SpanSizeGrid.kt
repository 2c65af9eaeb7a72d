/*
 * Computes how much space each span and each span group of a slot grid takes, using the pixel
 * sizes of its items. It exposes these values through SpanSpaceProvider. Construction fills two
 * caches once: the space of one span and the running borders between span groups. The orientation
 * decides whether width or height is the span axis. All later space, ratio and aspect-ratio
 * queries read only these caches.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots

import android.util.SizeF
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsRenderingOptions
import com.naver.gfpsdk.internal.services.adcall.Orientation

internal class SpanSizeGrid constructor(
    renderingOptions: AdStyleSlotsRenderingOptions,
    items: List<SizeF>
) :
    SpanGrid<SizeF>(renderingOptions, items), SpanSpaceProvider {

    /**
     * Space covered by one span, set in init; the getters multiply it by a span size or by
     * spanCount.
     */
    private var cachedSpacePerSpan: Float = 0f
    /**
     * Prefix sums of span group sizes: slot 0 stays 0 and slot i+1 is the border after group i. It
     * is declared above the init block, so it exists before init fills it.
     */
    private val cachedBordersForEachSpanGroup = MutableList(spanGroupCount + 1) { 0f }

    init {
        calculateItemBordersForEachSpan()
        calculateItemBordersForEachSpanGroup()
    }

    private fun calculateItemBordersForEachSpan() {
        var maxDimensionSize = 0f
        var maxItemIndex = 0

        for ((index, item) in items.withIndex()) {
            val dimensionSize = when (orientation) {
                Orientation.HORIZONTAL,
                Orientation.HORIZONTAL_LINE,
                -> item.height

                Orientation.VERTICAL -> item.width
            }
            if (maxDimensionSize < dimensionSize) {
                maxDimensionSize = dimensionSize
                maxItemIndex = index
            }
        }

        // Uses the first item with the largest cross dimension. For example, in HORIZONTAL an item
        // 300 high spanning 3 spans gives 100 per span.
        cachedSpacePerSpan = maxDimensionSize / getSpanSize(maxItemIndex)
    }

    private fun calculateItemBordersForEachSpanGroup() {
        val cachedDimensionsForEachSpanGroup = MutableList(spanGroupCount) { 0f }

        for ((index, item) in items.withIndex()) {
            val spanGroupIndex = getSpanGroupIndex(index)
            val existingSize = cachedDimensionsForEachSpanGroup[spanGroupIndex]
            val dimensionSize = when (orientation) {
                Orientation.HORIZONTAL,
                Orientation.HORIZONTAL_LINE,
                -> item.width

                Orientation.VERTICAL -> item.height
            }
            // A span group takes the size of its largest item along the group axis.
            if (dimensionSize > existingSize) {
                cachedDimensionsForEachSpanGroup[spanGroupIndex] = dimensionSize
            }
        }

        // Group sizes [200, 150] become borders [0, 200, 350], written from slot 1 onward.
        cachedDimensionsForEachSpanGroup
            .runningReduce { acc, dimensionSize -> acc + dimensionSize }
            .forEachIndexed { index, border -> cachedBordersForEachSpanGroup[1 + index] = border }
    }

    /**
     * Returns width over height of the slot at position in every orientation, because the operands
     * swap for VERTICAL. For example, in HORIZONTAL a group space of 200 and span size 2 at 100
     * per span give 200 / 200 = 1.
     */
    fun getAspectRatio(position: Int): Float {
        val spanSize = getSpanSize(position)
        val spanGroupIndex = getSpanGroupIndex(position)
        val spaceForSpanSize = getSpaceForSpanSize(spanSize)
        val spaceForSpanGroup = getSpaceForSpanGroup(spanGroupIndex)
        return when (orientation) {
            Orientation.HORIZONTAL, Orientation.HORIZONTAL_LINE -> {
                spaceForSpanGroup / spaceForSpanSize
            }

            Orientation.VERTICAL -> {
                spaceForSpanSize / spaceForSpanGroup
            }
        }
    }

    override fun getSpaceForSpanGroup(spanGroupIndex: Int): Float {
        // Difference of adjacent borders: with borders [0, 200, 350], group 1 gives 150.
        return cachedBordersForEachSpanGroup[1 + spanGroupIndex] - cachedBordersForEachSpanGroup[spanGroupIndex]
    }

    override fun getSpaceForSpanSize(spanSize: Int): Float {
        return cachedSpacePerSpan * spanSize
    }

    override fun getSpaceRatioForSpanGroup(spanGroupIndex: Int): Float {
        return getSpaceForSpanGroup(spanGroupIndex) / getTotalSpaceForAllSpanGroups()
    }

    override fun getSpaceRatioForSpanSize(spanSize: Int): Float {
        // Equals spanSize / spanCount whenever the space per span is not zero.
        return getSpaceForSpanSize(spanSize) / getTotalSpaceForSpan()
    }

    override fun getTotalSpaceForAllSpanGroups(): Float {
        return cachedBordersForEachSpanGroup.last() - cachedBordersForEachSpanGroup.first()
    }

    override fun getTotalSpaceForSpan(): Float {
        return cachedSpacePerSpan * spanCount
    }
}
