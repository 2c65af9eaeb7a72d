/*
 * Switches the post list screen between the empty view and the list, based on how many data items
 * the fragment's adapter holds.
 */
package jp.quatenex.linemanga.android.ui.mypost

import android.view.View

import jp.quatenex.linemanga.android.databinding.MyPostListFragmentBinding

// Shows the empty view instead of the list when there are no posts
internal class PostLoadedBindingUpdater(private val fragment: MyPostListFragment) :
    Function1<MyPostListFragmentBinding, Unit> {
    override fun invoke(b: MyPostListFragmentBinding) {
        // The adapter!! relies on this running only while the view exists, as it does from the
        // fragment's view-lifecycle observer.
        val state = fragment.adapter!!
        if (state.getDataItemCount() == 0) {
            b.rootLayout.visibility = View.VISIBLE
            b.postRecyclerView.visibility = View.GONE
        } else {
            b.rootLayout.visibility = View.GONE
            b.postRecyclerView.visibility = View.VISIBLE
        }
    }
}
