/*
 * Labels the comment-list tabs by sort type and can reset the activity's saved state.
 */
package jp.quatenex.linemanga.android.ui.comment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.SortType

class CommentListTabConfigurator(val activity: CommentListActivity) : TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Replaces the saved state with one built from true and fires errorCloseEventView with Unit.
     */
    fun reset() {
        activity.apply {
            saveInstanceState = CommentListActivity.CommentListActivitySaveInstanceState(true)
            viewModel.errorCloseEventView.setEvent(Unit)
        }
    }

    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int,
    ) {
        // The tab position indexes activity.sortTypes, so that list must cover every tab. POST
        // gets the latest-order label and IINE the likes-order label.
        val sortType = activity.sortTypes[position]
        activity.apply {
            tab.text = when (sortType) {
                SortType.POST -> getString(R.string.comment_review_order_by_latest)
                SortType.IINE -> getString(R.string.comment_review_order_by_likes)
            }
        }
    }
}
