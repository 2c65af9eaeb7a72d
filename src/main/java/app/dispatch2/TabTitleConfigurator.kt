/*
 * Sets each tab's title from the looping adapter's item list. The pager position is first mapped
 * to a real index, and the item there is read as a RankingGenre when kind is 0, or as a Category
 * otherwise.
 */
package app.dispatch2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopFragmentViewPager2Adapter

class TabTitleConfigurator(
    @JvmField val adapter: LoopFragmentViewPager2Adapter<*>,
    @JvmField val kind: Int,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // A looping adapter reports more positions than it has items, so the raw position must be
        // mapped before indexing itemList.
        val index = adapter.toRealPosition(position)
        when (kind) {
            0 -> tab.text = (adapter.itemList[index] as RankingGenre).name
            else -> tab.text = (adapter.itemList[index] as Category).name
        }
    }
}
