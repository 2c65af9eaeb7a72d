package jp.quatenex.linemanga.android.feature_recommend.ranking

import androidx.viewpager2.widget.ViewPager2
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopFragmentViewPager2Adapter

class RankingPagerPageChangeCallback(
    private val fragment: RankingPagerFragment,
    private val adapter: LoopFragmentViewPager2Adapter<Category>
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        fragment.viewModel.apply {
            // Adapter positions loop, so map to the real index before reading items; retryCount
            // takes that index.
            val realPosition = adapter.toRealPosition(position)
            val category = adapter.items[realPosition]
            retryCount = realPosition
            selectedCategory.value = category
        }
    }
}
