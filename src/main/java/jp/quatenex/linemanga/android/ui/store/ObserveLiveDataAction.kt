/*
 * Restarts the list on the pager's current page by clearing its cursor, setting its page to 0 and
 * reloading its first data; when that page is not a StoreRankingListFragment, nothing happens.
 */
package jp.quatenex.linemanga.android.ui.store

import jp.quatenex.linemanga.android.databinding.FragmentStoreRankingLayoutBinding
import jp.quatenex.linemanga.android.ui_core.extensions.findCurrentFragment

internal class ObserveLiveDataAction(private val fragment: StoreRankingFragment) : Function1<FragmentStoreRankingLayoutBinding, Unit> {
    override fun invoke(binding: FragmentStoreRankingLayoutBinding) {
        val adapter = binding.viewPager.findCurrentFragment(fragment)
        if (adapter is StoreRankingListFragment) {
            adapter.cursor = null
            adapter.currentPage = 0
            adapter.loadInitialData()
        }
    }
}
