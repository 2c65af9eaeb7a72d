/*
 * Keeps genre analytics and the view model's selection in step with the ranking pager by reacting
 * to each page selection.
 */
package jp.quatenex.linemanga.android.ui.indies.ranking

import androidx.viewpager2.widget.ViewPager2
import jp.quatenex.linemanga.android.databinding.PeriodicRankingMainBinding
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.currentRealPosition

class IndiesRankingPageCallback(
    private val fragment: IndiesRankingFragment,
    private val binding: PeriodicRankingMainBinding,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Analytics read the pager's currentRealPosition, while selectedGenreIndex stores the raw
        // callback position.
        val realPosition = binding.viewPager.currentRealPosition
        fragment.trackGenreAnalytics(realPosition)
        // Kept on the view model, which outlives recreated views, not on this callback.
        fragment.viewModel.selectedGenreIndex = position
    }
}
