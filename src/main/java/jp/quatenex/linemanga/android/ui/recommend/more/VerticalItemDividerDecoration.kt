/*
 * Draws a divider drawable under RecyclerView children, inset on both sides by the parent's
 * padding plus a side margin. The skipFirst and skipLast flags choose which adapter positions get
 * a divider. extraLastInset moves the skipped tail back by one more item. The drawable and the
 * margin are loaded once, when the decoration is built.
 */
package jp.quatenex.linemanga.android.ui.recommend.more

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import jp.quatenex.linemanga.android.R

class VerticalItemDividerDecoration(
    context: Context,
    private val skipFirst: Boolean = false,
    private val skipLast: Boolean = false,
    private val extraLastInset: Boolean = false
) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.list_divider)
    private var sideMargin =
        context.resources.getDimensionPixelOffset(R.dimen.recommend_more_side_margin)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no drawable resource, nothing is drawn at all.
        if (divider == null) {
            return
        }

        val adapter = parent.adapter ?: return

        val left = parent.paddingLeft + sideMargin
        val right = parent.width - parent.paddingRight - sideMargin

        parent.children.forEach { child ->
            val childPosition = parent.getChildAdapterPosition(child)
            // Example: itemCount 10 with skipLast and extraLastInset keeps positions below 8, so
            // items 8 and 9 get no divider. A child with no adapter position (-1) fails the
            // skipFirst check, but it passes the check when skipFirst is off.
            val isDividerVisible = if (skipFirst && skipLast) {
                childPosition > 0 &&
                        childPosition < adapter.itemCount - 1 - if (extraLastInset) 1 else 0
            } else if (skipFirst) {
                childPosition > 0
            } else if (skipLast) {
                childPosition < adapter.itemCount - 1 - if (extraLastInset) 1 else 0
            } else {
                true
            }
            if (isDividerVisible) {
                val params = child.layoutParams as RecyclerView.LayoutParams

                // The divider starts below the child's bottom margin and is as tall as the
                // drawable's intrinsic height. The height is 0 if the drawable is null.
                val top = child.bottom + params.bottomMargin
                val bottom = top + (divider?.intrinsicHeight ?: 0)

                divider?.setBounds(left, top, right, bottom)
                divider?.draw(canvas)
            }
        }
    }
}
