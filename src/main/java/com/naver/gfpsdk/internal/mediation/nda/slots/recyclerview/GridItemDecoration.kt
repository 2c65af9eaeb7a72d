/*
 * Spaces the items of a slot grid in a RecyclerView, sets each item view to a precomputed size,
 * and draws a row of page-indicator dots over the list when the slot type's rendering options ask
 * for them. getItemOffsets reads span and group placement from the shared SpanSlotGrid. onDrawOver
 * uses getIndicatorPosX and getIndicatorPosY to place the dots. It draws every dot in the inactive
 * color, then draws one dot in the active color on top. The active index is stored in
 * activePosition and only refreshed while the list is idle, so the highlight stays still during a
 * scroll.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots.recyclerview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.SizeF
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.gfpsdk.R.dimen
import com.naver.gfpsdk.internal.mediation.nda.slots.SpanSlotGrid
import com.naver.gfpsdk.internal.services.adcall.Orientation
import com.naver.gfpsdk.internal.services.adcall.WithIndicator
import com.naver.gfpsdk.mediation.nda.R

internal class GridItemDecoration(
    private val slotGrid: SpanSlotGrid
) : RecyclerView.ItemDecoration() {

    private val slotsType = slotGrid.slotsType
    private val paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    /**
     * Holds the highlighted dot's index between draws. It starts as NO_POSITION and takes the
     * first visible adapter position on each draw made while the list is idle.
     */
    private var activePosition = RecyclerView.NO_POSITION

    /**
     * Returns the x of the left edge of the dot row, centred in the list width. For example, width
     * 1000, dot size 10, gap 6 and 3 items give a row 30 + 12 = 42 wide, starting at (1000 - 42) /
     * 2 = 479.
     */
    @VisibleForTesting
    internal fun getIndicatorPosX(parent: RecyclerView, renderingOptions: WithIndicator, itemCount: Int): Float {
        val context = parent.context
        val indicatorsSize = WithIndicator.getIndicatorSize(context) * itemCount
        val spaceBetweenIndicator = context.resources.getDimensionPixelSize(
            dimen.gfp__ad__space_between_indicator
        )
        // There is one gap fewer than dots, and coerceAtLeast keeps a zero item count from
        // subtracting a gap.
        val indicatorLength = indicatorsSize + (spaceBetweenIndicator * (itemCount - 1).coerceAtLeast(0))
        return (parent.width - indicatorLength) / 2f
    }

    /**
     * Returns the y of the dot centres, which equals height - paddingBottom + topMargin + size /
     * 2, so the dots sit inside the bottom padding. For example, height 500, paddingBottom 40,
     * margin 8 and size 10 give 500 - (40 - 18 + 5) = 473.
     */
    @VisibleForTesting
    internal fun getIndicatorPosY(parent: RecyclerView, renderingOptions: WithIndicator): Float {
        val paddingBottom = parent.paddingBottom
        val context = parent.context
        val topPadding = context.resources.getDimensionPixelSize(dimen.gfp__ad__indicator_top_margin)
        val indicatorSize = WithIndicator.getIndicatorSize(context)
        return parent.height - (paddingBottom - (topPadding + indicatorSize) + (indicatorSize / 2f))
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The rect is cleared first, so a view with no adapter position, or a grid without
        // expected sizes, gets no offsets.
        outRect.setEmpty()

        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }

        // Offsets and forced sizes are applied only when the grid supplies expected sizes.
        slotGrid.expectedSizeItems?.let { expectedSizeItems ->
            val horizontalItemSpaceInPixels = slotGrid.horizontalItemSpaceInPixels
            val verticalItemSpaceInPixels = slotGrid.verticalItemSpaceInPixels

            val orientation = slotGrid.orientation
            val spanCount = slotGrid.spanCount
            val spanGroupCount = slotGrid.spanGroupCount
            val spanIndex = slotGrid.getSpanIndex(itemPosition)
            val spanSize = slotGrid.getSpanSize(itemPosition)
            val spanGroupIndex = slotGrid.getSpanGroupIndex(itemPosition)

            // A position past the end of the list falls back to 0x0, and a null element also
            // yields zero width and height.
            val expectedSize = expectedSizeItems.getOrElse(itemPosition) {
                SizeF(0f, 0f)
            }
            val expectedWidth = expectedSize?.width ?: 0f
            val expectedHeight = expectedSize?.height ?: 0f

            // Each gap is split between its two neighbours in proportion to their index (integer
            // division). With 3 spans, a space of 12 and span size 1, the left/right offsets are
            // 0/8, 4/4 and 8/0, so each adjacent pair adds up to 12. In horizontal orientations
            // span groups run along x, so the horizontal space is split by group index and the
            // vertical space by span index.
            when (orientation) {
                Orientation.HORIZONTAL,
                Orientation.HORIZONTAL_LINE -> {
                    outRect.left = (spanGroupIndex * horizontalItemSpaceInPixels / spanGroupCount)
                    outRect.right = (spanGroupCount - (spanGroupIndex + 1)) * horizontalItemSpaceInPixels / spanGroupCount
                    outRect.top = (spanIndex * verticalItemSpaceInPixels / spanCount)
                    outRect.bottom = (spanCount - (spanIndex + spanSize)) * verticalItemSpaceInPixels / spanCount
                }

                Orientation.VERTICAL -> {
                    outRect.left = (spanIndex * horizontalItemSpaceInPixels / spanCount)
                    outRect.right = (spanCount - (spanIndex + spanSize)) * horizontalItemSpaceInPixels / spanCount
                    outRect.top = (spanGroupIndex * verticalItemSpaceInPixels / spanGroupCount)
                    outRect.bottom = (spanGroupCount - (spanGroupIndex + 1)) * verticalItemSpaceInPixels / spanGroupCount
                }
            }

            // The item view's layout params are overwritten with the expected size, truncated
            // toward zero.
            view.layoutParams.apply {
                width = expectedWidth.toInt()
                height = expectedHeight.toInt()
            }
        }
    }

    override fun onDrawOver(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(c, parent, state)

        val renderingOptions = slotsType.renderingOptions

        // Dots are drawn only for indicator rendering options, and only when the adapter has at
        // least 2 items.
        if (renderingOptions is WithIndicator) {
            val itemCount = parent.adapter?.itemCount ?: return
            if (2 > itemCount) return

            val context = parent.context
            var indicatorSize = WithIndicator.getIndicatorSize(context)
            val indicatorGap = context.resources.getDimensionPixelSize(dimen.gfp__ad__space_between_indicator)
            // Adding the radius turns the row's left edge into the centre of the first dot.
            val indicatorInitialPosX = getIndicatorPosX(parent, renderingOptions, itemCount) + (indicatorSize / 2f)
            val indicatorPosY = getIndicatorPosY(parent, renderingOptions)

            // First pass: every dot is drawn in the inactive color. The active dot is then drawn
            // over one of them.
            paint.color = ContextCompat.getColor(context, R.color.gfp__ad__recycler_view_inactive_indicator_color)
            var indicatorPosX = indicatorInitialPosX
            repeat(itemCount) {
                c.drawCircle(
                    indicatorPosX,
                    indicatorPosY,
                    indicatorSize / 2f,
                    paint
                )
                indicatorPosX += (indicatorSize + indicatorGap)
            }

            (parent.layoutManager as? GridLayoutManager)?.let { gridLayoutManager ->
                paint.color = ContextCompat.getColor(context, R.color.gfp__ad__recycler_view_active_indicator_color)
                // The index is read only when scrolling has stopped, so the highlighted dot does
                // not jump between pages mid-swipe.
                if (RecyclerView.SCROLL_STATE_IDLE == parent.scrollState) {
                    activePosition = gridLayoutManager.findFirstVisibleItemPosition()
                }
                // The active dot is shifted by one dot-plus-gap step for each position.
                indicatorPosX = indicatorInitialPosX + ((indicatorSize + indicatorGap) * activePosition)
                c.drawCircle(
                    indicatorPosX,
                    indicatorPosY,
                    indicatorSize / 2f,
                    paint
                )
            }
        }
    }

}
