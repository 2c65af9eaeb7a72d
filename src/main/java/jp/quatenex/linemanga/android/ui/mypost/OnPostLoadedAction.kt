/*
 * Switches the post screen between the rootLayout panel and the post list after each paging-state
 * change, based on how many data items the adapter holds.
 */
package jp.quatenex.linemanga.android.ui.mypost

import android.view.View

internal class OnPostLoadedAction(
    private val fragment: MyPostListFragmentOld,
) : (MyPostListPagingState) -> Unit {
    override fun invoke(state: MyPostListPagingState) {
        // The state argument is ignored. A count of zero shows rootLayout and hides the list, and
        // any other count does the reverse.
        if (fragment.adapter!!.getDataItemCount() == 0) {
            fragment.binding?.rootLayout?.visibility = View.VISIBLE
            fragment.binding?.postRecyclerView?.visibility = View.GONE
        } else {
            fragment.binding?.rootLayout?.visibility = View.GONE
            fragment.binding?.postRecyclerView?.visibility = View.VISIBLE
        }
    }
}
