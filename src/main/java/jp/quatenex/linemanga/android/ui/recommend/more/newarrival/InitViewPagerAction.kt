/*
 * Sets up the pager once categories arrive. It attaches the adapter and, without animation, jumps
 * to the requested page offset by the adapter's base position. It then links the tab strip through
 * a TabLayoutMediator, which is stored on the owning fragment so that fragment can detach it when
 * the view is destroyed.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.newarrival

import com.google.android.material.tabs.TabLayoutMediator
import jp.quatenex.linemanga.android.data.api.response.NewArrivalCategory
import jp.quatenex.linemanga.android.databinding.HomeRecommendNewArrivalMoreFragmentBinding
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopFragmentViewPager2Adapter

internal class InitViewPagerAction(
    private val adapter: LoopFragmentViewPager2Adapter<NewArrivalCategory>,
    private val categories: List<NewArrivalCategory>,
    private val position: Int,
    private val fragment: NewArrivalMoreTabFragment
) : (HomeRecommendNewArrivalMoreFragmentBinding) -> Unit {

    override fun invoke(binding: HomeRecommendNewArrivalMoreFragmentBinding) {
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = adapter
        // Skips the jump when the index is past the list, for example position 0 with an empty
        // list.
        if (categories.size > position) {
            binding.viewPager.setCurrentItem(position + adapter.basePosition, false)
        }
        fragment.tabLayoutMediator =
            TabLayoutMediator(
                binding.tabLayout,
                binding.viewPager,
                adapter.getTabLabelStrategy()
            ).apply {
                attach()
            }
    }
}
