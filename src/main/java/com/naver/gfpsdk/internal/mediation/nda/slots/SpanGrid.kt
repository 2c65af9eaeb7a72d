/*
 * Precomputes a grid layout for a list of items. Each position gets a column (span index) and a
 * row (span group index) from the options' per-position span sizes and column count. The grid also
 * counts the items in each row. All of this runs once in init, and the public lookups then read
 * those tables instead of redoing the walks.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots

import android.util.SparseIntArray

import com.naver.ads.util.Validate
import com.naver.gfpsdk.internal.services.adcall.AdStyleSlotsRenderingOptions
import com.naver.gfpsdk.internal.services.adcall.Orientation

abstract class SpanGrid<T>(
    val renderingOptions: AdStyleSlotsRenderingOptions, val items: List<T>
) {

    /**
     * Maps position to column, position to row, and row to item count; all three are filled in
     * init.
     */
    private val spanIndices = SparseIntArray()
    private val spanGroupIndices = SparseIntArray()
    private val itemCountsPerSpanGroup = SparseIntArray()

    val itemCount = items.size
    val orientation: Orientation = renderingOptions.orientation
    val spanCount = renderingOptions.columnCount
    /**
     * Set from the last item's row: with groups 0,0,1,2 it is 3.
     */
    val spanGroupCount: Int

    init {
        // An empty list is rejected here, because spanGroupCount reads the last item's row.
        Validate.checkNotEmpty("items", items)

        items.forEachIndexed { index, _ ->
            val spanIndex = getSpanIndexInternal(index)
            val spanGroupIndex = getSpanGroupIndexInternal(index)
            spanIndices.put(index, spanIndex)
            spanGroupIndices.put(index, spanGroupIndex)
            itemCountsPerSpanGroup.put(
                spanGroupIndex, itemCountsPerSpanGroup.get(spanGroupIndex, 0) + 1
            )
        }

        spanGroupCount = spanGroupIndices[this@SpanGrid.items.size - 1] + 1
    }

    /**
     * Walks earlier span sizes row by row, starting a new group whenever an item does not fit in
     * what remains of the row. With 2 columns and sizes 1,1,2,1 this gives groups 0,0,1,2.
     */
    private fun getSpanGroupIndexInternal(position: Int): Int {
        val spanCount = renderingOptions.columnCount
        var span = 0
        var group = 0
        for (i in 0 until position) {
            val size = renderingOptions.getSpanCount(i)
            span += size
            if (span == spanCount) {
                span = 0
                group++
            } else if (span > spanCount) {
                span = size
                group++
            }
        }
        if (span + renderingOptions.getSpanCount(position) > spanCount) {
            group++
        }
        return group
    }

    /**
     * Replays earlier span sizes in the same way as the row walk to find where this item starts.
     * With 2 columns and sizes 1,1,2,1, the positions get columns 0,1,0,0.
     */
    private fun getSpanIndexInternal(position: Int): Int {
        val spanSize = renderingOptions.getSpanCount(position)
        // An item spanning every column always starts at column 0.
        if (spanSize == renderingOptions.columnCount) {
            return 0
        }

        var spanIndex = 0
        for (i in 0 until position) {
            val itemSpanSize = renderingOptions.getSpanCount(i)
            spanIndex += itemSpanSize

            val spanCount = renderingOptions.columnCount
            when {
                spanIndex == spanCount -> spanIndex = 0
                // When an item overflows the row, it wraps to the next row, so the running column
                // restarts at its own size.
                spanIndex > spanCount -> spanIndex = itemSpanSize
            }
        }

        val maxSpanSize = renderingOptions.columnCount
        // If the item doesn't fit in the rest of the row, it starts the next row at column 0.
        if (spanIndex + spanSize > maxSpanSize) {
            spanIndex = 0
        }

        return spanIndex
    }

    /**
     * Scans positions in order and returns the first one placed in the given column, or -1 if none
     * is.
     */
    fun getFirstPositionPerSpan(spanIndex: Int): Int {
        for (i in 0 until spanIndices.size()) {
            if (spanIndices[i] == spanIndex) {
                return i
            }
        }
        return -1
    }

    fun getFirstPositionPerSpanGroup(spanGroupIndex: Int): Int {
        val size = spanGroupIndices.size()
        if (size < 0) {
            return -1
        }

        for (i in 0..size) {
            if (spanGroupIndices[i] == spanGroupIndex) {
                return i
            }
        }
        return -1
    }

    /**
     * SparseIntArray returns 0 for a row with no entry.
     */
    fun getItemCountPerSpanGroup(spanGroupIndex: Int): Int {
        return itemCountsPerSpanGroup.get(spanGroupIndex)
    }

    fun getLastPositionPerSpanGroup(spanGroupIndex: Int): Int {
        // Scans backwards, so the first match is the row's last position; it returns -1 if the row
        // has no items.
        for (i in spanGroupIndices.size() - 1 downTo 0) {
            if (spanGroupIndices[i] == spanGroupIndex) {
                return i
            }
        }
        return -1
    }

    fun getSpanGroupIndex(position: Int): Int {
        // Positions outside the list give -1 rather than the array's default of 0.
        return spanGroupIndices.get(position, -1)
    }

    fun getSpanIndex(position: Int): Int {
        return spanIndices.get(position, -1)
    }

    fun getSpanSize(position: Int): Int {
        // Read live from the options rather than from a cached table.
        return renderingOptions.getSpanCount(position)
    }
}
