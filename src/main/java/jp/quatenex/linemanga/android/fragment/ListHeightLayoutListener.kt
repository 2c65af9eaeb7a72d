/*
 * Sizes the review list to the summed height of all its rows, so every row shows at once inside
 * the fragment's scroll view. It records that height in the fragment's listHeight. It unregisters
 * itself on its first layout pass, so the measurement runs once per registration.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AbsListView

class ListHeightLayoutListener(private val fragment: BookDetailFragment) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {

        // Removed before any work, so the early return below still leaves it unregistered.
        fragment.binding.review.reviewList.viewTreeObserver.removeGlobalOnLayoutListener(this)

        val listView = fragment.binding.review.reviewList
        val listAdapter = listView.adapter ?: return

        var totalHeight = 0
        val width = listView.measuredWidth - listView.paddingLeft - listView.paddingRight
        totalHeight += listView.paddingTop + listView.paddingBottom
        // Rows get the list's content width exactly; the height spec of 0 below is UNSPECIFIED, so
        // each row reports its natural height.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val totalCount = listAdapter.count
        for (i in 0 until totalCount) {
            // A fresh row is built for every index, since no recycled view is passed in.
            val listItem = listAdapter.getView(i, null, listView)
            if (listItem is ViewGroup) {
                listItem.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)
            }
            listItem.measure(widthMeasureSpec, 0)
            totalHeight += listItem.measuredHeight
            // Dividers sit only between rows. Example: three rows of 200 px, 2 px dividers and 10
            // px top and bottom padding give 20 + 600 + 4 = 624.
            if (i > 0) {
                totalHeight += listView.dividerHeight
            }
        }

        val lp = listView.layoutParams
        lp.height = totalHeight
        listView.layoutParams = lp
        fragment.listHeight = totalHeight
    }
}
