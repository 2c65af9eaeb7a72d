/*
 * Resolves the pager's current page to its tab root fragment and, when that fragment's child is a
 * list fragment, smooth-scrolls its list to position 0.
 */
package jp.quatenex.linemanga.android.ui.bookpurchasehistory

import android.view.View

/**
 * [BookPurchaseHistoryFragment] ヘッダーのクリックで、表示中タブのリストを先頭までスクロールするリスナー
 */
internal class HeaderScrollToTopAction(
    private val fragment: BookPurchaseHistoryFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val adapter = fragment.pagerAdapter
        val tabPosition = fragment.binding!!.tabPager.currentItem
        // No tab fragment at that position means no action; both binding!! calls require the views
        // to exist.
        val tabFragment = adapter.fragments[tabPosition] ?: return
        val childFragment = tabFragment.childFragment
        when (childFragment) {
            is BookPurchaseHistoryListFragment -> {
                val viewBinding = childFragment.binding!!
                viewBinding.bookList.smoothScrollToPosition(0)
            }
            else -> {
                // DO NOTHING
            }
        }
    }

}
