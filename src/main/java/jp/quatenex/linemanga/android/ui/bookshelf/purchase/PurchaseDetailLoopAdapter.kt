/*
 * Pager adapter for the two purchase-detail tabs, periodic and book. Each tab header is inflated
 * once and cached per tab; it shows the title and an item count, and the tab is disabled when the
 * count is zero or null. Page fragments get ids from the config plus an open-viewer flag: the
 * periodic page gets it when openViewerAllowed is true, and the book page when it is false.
 * Creating the book page clears the pending flag, so a recreated book page does not open the
 * viewer again. setPrimaryItem tracks the fragment currently shown.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import java.util.EnumMap
import jp.quatenex.linemanga.android.databinding.PurchaseDetailTabBinding
import jp.quatenex.linemanga.android.ui.LoopPeriodicTopPagerTabStrip
import jp.quatenex.linemanga.android.ui.bookshelf.BaseBookshelfLoopAdapter
import jp.quatenex.linemanga.android.ui.bookshelf.data.PurchaseDetailTab
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.book.PurchaseDetailBookFragment
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic.PurchaseDetailPeriodicFragment

/**
 * タブのViewPager Adapter
 */
class PurchaseDetailLoopAdapter(
    private val context: Context?,
    fm: FragmentManager,
    private val config: PurchaseDetailLoopAdapterConfig,
    private val openViewerAllowed: Boolean,
    private var openViewerPending: Boolean
) : BaseBookshelfLoopAdapter(fm), LoopPeriodicTopPagerTabStrip.PagerTabStripAdapter {
    /**
     * The cache is keyed by tab, not by position, so a view is inflated only the first time
     * fromIndex yields that tab.
     */
    private val tabBindings = EnumMap<PurchaseDetailTab, PurchaseDetailTabBinding>(PurchaseDetailTab::class.java)
    var currentFragment: Fragment? = null

    override fun createTabView(position: Int, parent: ViewGroup): View {
        return tabBindings[PurchaseDetailTab.fromIndex(position)]?.root
            ?: PurchaseDetailTabBinding.inflate(LayoutInflater.from(context), parent, false).run {
                tabBindings[PurchaseDetailTab.fromIndex(position)] = this
                firstTabText.text = getTabTitle(position)
                // The when covers both tabs without an else branch, so adding a tab value requires
                // a new branch here.
                val count = when (PurchaseDetailTab.fromIndex(position)) {
                    PurchaseDetailTab.PERIODIC -> config.count.periodCount
                    PurchaseDetailTab.BOOK -> config.count.bookCount
                }
                secondTabText.text = "$count"

                // 件数がない時はタブを押下不可にする
                root.isEnabled = (count ?: 0L) > 0L
                root
            }
    }

    override fun createPageFragment(position: Int): Fragment {
        return when (PurchaseDetailTab.fromIndex(position)) {
            PurchaseDetailTab.PERIODIC -> {
                val bundle = Bundle().apply {
                    putString("args_book_id", config.bookId)
                    putString("args_product_id", config.productId)
                    putInt("args_integrated_id", config.integratedId)
                    // True only when opening is both allowed and still pending; creating this page
                    // leaves the pending flag unchanged.
                    putBoolean("args_open_viewer", openViewerAllowed && openViewerPending)
                }
                PurchaseDetailPeriodicFragment().apply {
                    arguments = bundle
                }
            }
            PurchaseDetailTab.BOOK -> {
                // Under Hilt, the context can be a FragmentContextWrapper, so it is unwrapped to
                // reach the Activity and its intent; if no Activity is found, isStartFirstPage is
                // false.
                val baseContext = if (context is FragmentContextWrapper) context.baseContext else context
                val activity = baseContext as? Activity

                val isStartFirstPage = activity?.intent?.getBooleanExtra("START_FIRST_PAGE", false) ?: false
                val bundle = Bundle().apply {
                    putString("args_book_id", config.bookId)
                    putInt("args_integrated_id", config.integratedId)
                    // The book page gets the flag only when opening is pending but not allowed,
                    // the opposite of the periodic page's case.
                    putBoolean("args_open_viewer", !openViewerAllowed && openViewerPending)
                    putBoolean("args_is_start_first_page", isStartFirstPage)
                }
                PurchaseDetailBookFragment().apply {
                    arguments = bundle
                }.also {
                    // Clearing the flag after the first book page is created means later
                    // recreations pass false.
                    openViewerPending = false
                }
            }
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, fragment: Any) {
        // Only Fragment instances are recorded, and only when the fragment changes.
        if (fragment is Fragment && currentFragment != fragment) {
            currentFragment = fragment
        }

        super.setPrimaryItem(container, position, fragment)
    }

    /**
     * The real page count is the number of tab enum values, independent of any looping positions.
     */
    override fun getRealCount2(): Int {
        return PurchaseDetailTab.values().size
    }

    private fun getTabTitle(position: Int): CharSequence? {
        // Returns null when the adapter has no context.
        return context?.getString(PurchaseDetailTab.fromIndex(position).titleResId)
    }
}
