/*
 * Sets spacing by adapter position for the recommend grid: the first child is widened, the second
 * is left alone, and the rest get bottom and side gaps.
 */
package jp.quatenex.linemanga.android.ui.recommend.more

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R

class HomeRecommendMoreGridItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val viewPosition = parent.getChildAdapterPosition(view)
        val context = view.context
        val resources = context.resources
        val zeroPassSideMargin = resources.getDimensionPixelSize(R.dimen.recommend_more_zero_pass_side_margin)
        // A child with no adapter position (-1) falls into the else branch.
        when (viewPosition) {
            0 -> {
                // Negative left and right margins pull the first view outward by the side-margin
                // dimension on each side, and outRect stays zero.
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(
                    -zeroPassSideMargin,
                    layoutParams.topMargin,
                    -zeroPassSideMargin,
                    layoutParams.bottomMargin
                )
                view.layoutParams = layoutParams
            }
            1 -> Unit
            else -> {
                outRect.bottom = resources.getDimensionPixelSize(R.dimen.recommend_more_zero_pass_item_space_bottom)
                // Equal left and right insets mean neighbouring items sit two insets apart, so 8px
                // each gives a 16px gap.
                outRect.left = resources.getDimensionPixelSize(R.dimen.recommend_more_zero_pass_inner_margin)
                outRect.right = resources.getDimensionPixelSize(R.dimen.recommend_more_zero_pass_inner_margin)
            }
        }
    }
}
