/*
 * Hosts the indies ranking pager. It inflates the ranking layout, hands the binding to
 * IndiesRankingInitializer once the view exists, and logs a screen view for the genre page being
 * shown. Both IndiesRankingPageCallback and onResume call trackGenreAnalytics. That method reads
 * the genre list held in IndiesRankingViewModel, so nothing is logged until the list has loaded.
 */
package jp.quatenex.linemanga.android.ui.indies.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.databinding.PeriodicRankingMainBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.NavBarDelegator
import jp.quatenex.linemanga.android.ui_core.extensions.useBinding
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.currentRealPosition
import timber.log.Timber

@AndroidEntryPoint
class IndiesRankingFragment : Hilt_IndiesRankingFragment() {

    val viewModel: IndiesRankingViewModel by viewModels()

    override fun getTabTitle(): String = "indies_ranking"

    override fun onResume() {
        super.onResume()
        binding.useBinding {
            trackGenreAnalytics(viewPager.currentRealPosition)
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    var binding: PeriodicRankingMainBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        arguments?.getString(KEY_GENRE_ID)
        return PeriodicRankingMainBinding.inflate(inflater)
            .also { binding = it }.root
    }

    var tabLayoutMediator: TabLayoutMediator? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching before dropping the reference stops the tabs from following a pager whose view
        // is being destroyed.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding = null
    }

    override fun onStop() {
        super.onStop()
        if (isAdded) {
            closeCurrentTab()
            navBarDelegatorSecondary?.show(false)
            navBarDelegator?.show(false)
        }
    }

    var navBarDelegator: NavBarDelegator? = null

    var navBarDelegatorSecondary: NavBarDelegator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.useBinding(IndiesRankingInitializer(this))
    }

    fun trackGenreAnalytics(index: Int) {
        // Returns without logging while the genres have not loaded yet or failed to load.
        val genreList = viewModel.mutableGenreList.value ?: return
        try {
            if (genreList.size >= index) {
                // Index 3 on a three-item list passes the size check, getOrNull returns null and
                // genre_id is logged as an empty string; a negative index ends the same way.
                val genre = genreList.getOrNull(index)
                LineAnalyticsUtil.logScreen(
                    "indies_ranking",
                    hashMapOf("genre_id" to (genre?.rankingTabId ?: "")),
                    ScreenSource.Fragment(this)
                )
                WebtoonAnalytics.logPageView(
                    "indies_ranking",
                    ScreenSource.Fragment(this),
                ) { genre?.rankingTabId ?: "" }
            }
        } catch (e: Exception) {
            // Exceptions from either logging call stop here, so analytics never breaks onResume or
            // a page change.
            Timber.e(e)
        }
    }

    private companion object {
        const val KEY_GENRE_ID: String = "key_genre_id"
    }
}
