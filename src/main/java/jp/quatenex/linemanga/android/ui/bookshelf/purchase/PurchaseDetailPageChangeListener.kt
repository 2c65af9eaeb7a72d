/*
 * Refreshes the fragment's download button each time the looping pager settles on a new page,
 * mapping the real item index to a tab.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import androidx.viewpager.widget.ViewPager
import jp.quatenex.linemanga.android.ui.bookshelf.BookshelfLoopViewPager
import jp.quatenex.linemanga.android.ui.bookshelf.data.PurchaseDetailTab

/**
 * 購入済タブLoopViewPager用 ページ変更リスナー
 * - ページ変更時にダウンロードボタンの表示を更新する
 */
class PurchaseDetailPageChangeListener(
    private val fragment: PurchaseDetailFragment,
    private val pager: BookshelfLoopViewPager,
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        val currentTab = PurchaseDetailTab.fromIndex(pager.getRealCurrentItem())
        // Always passes false for footer hidden, whatever the current footer state is.
        fragment.updateTopBarVisibility(currentTab, false)
    }
}
