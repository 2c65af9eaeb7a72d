/*
 * Wires up the ranking pager once a genre list is ready: a page callback logs an analytics screen
 * for the genre shown, then the looping adapter, the start page and the tab mediator are
 * installed. Tab titles come from a snapshot of the view model's genres taken here and mapped
 * through the adapter's real position. The mediator is handed to the fragment so that
 * onDestroyView can detach it.
 */
package jp.quatenex.linemanga.android.ui.store

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.databinding.FragmentStoreRankingLayoutBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.getOrNull
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopFragmentViewPager2Adapter

internal class InitViewPagerAction(
    private val fragment: StoreRankingFragment,
    private val adapter: LoopFragmentViewPager2Adapter<RankingGenre>,
    private val selectedIndex: Int,
) : Function1<FragmentStoreRankingLayoutBinding, Unit> {
    override fun invoke(binding: FragmentStoreRankingLayoutBinding) {
        binding.run {
            // Registered before the adapter and start page are set, so the first page selection
            // can also be logged.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback()
            {
                override fun onPageSelected(position: Int)
                {
                    val word = fragment.binding.getOrNull(RankingGenreSelector)
                    // "confused" means no target genre is pending, so every shown genre is logged
                    if (word != null && fragment.getScreenName().isNotEmpty() && (fragment.viewModel.targetGenreIdForAnalytics == "confused" || fragment.viewModel.targetGenreIdForAnalytics == word.id))
                    {
                        // Example: with 12 pending, genres 3 and 5 are skipped; when 12 shows it
                        // is logged, and after this reset every page logs.
                        fragment.viewModel.targetGenreIdForAnalytics = "confused"
                        val screenInfo = HashMap<String, String>()
                        screenInfo["genre"] = word.id
                        LineAnalyticsUtil.logScreen(fragment.getScreenName(), screenInfo)
                    }
                }
            })
            viewPager.offscreenPageLimit = 1
            viewPager.adapter = adapter
            // The page index is offset by itemsHeadIndex, and false jumps to it without animation.
            viewPager.setCurrentItem(adapter.itemsHeadIndex + selectedIndex, false)
            val genres = fragment.viewModel.genres.value.orEmpty()
            val mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = genres.getOrNull(adapter.toRealPosition(position))?.name
            }
            mediator.attach()
            fragment.tabLayoutMediator = mediator

            // Posted so that the tab strip scrolls only after its pending layout work has run.
            tabLayout.post {
                tabLayout.setScrollPosition(adapter.itemsHeadIndex + selectedIndex, 0f, true)
            }
        }
    }

}
