/*
 * Handles one of four indies ranking screen callbacks, chosen by kind. Each branch casts its
 * argument to the type it expects, so an argument of the wrong type throws ClassCastException.
 * Kind 0 reports the pager's real position for analytics. Kind 1 builds a looping pager adapter
 * from the loaded genres and picks its start page. Kind 2 shows or hides the progress bar, and any
 * other kind passes the argument on as an error.
 */
package app.dispatch2

import androidx.fragment.app.Fragment
import android.view.View
import app.ui.callbacks.ActionDispatcher2
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.databinding.PeriodicRankingMainBinding
import jp.quatenex.linemanga.android.ui.indies.ranking.IndiesRankingFragment
import jp.quatenex.linemanga.android.ui_core.extensions.handleAppError
import jp.quatenex.linemanga.android.ui_core.extensions.useBinding
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopFragmentViewPager2Adapter
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.currentRealPosition

class IndiesRankingLambda(
    @JvmField val fragment: IndiesRankingFragment,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val pos = (p1 as PeriodicRankingMainBinding).viewPager.currentRealPosition
                fragment.trackGenreAnalytics(pos)
            }
            1 -> {
                (p1 as List<RankingGenre>).let { list ->
                    if (list.isNotEmpty()) {
                        val factory = fragment.childFragmentManager
                        val lifecycle = fragment.viewLifecycleOwner.lifecycle
                        val listener = ActionDispatcher2(21)
                        // Each page fragment comes from the dispatcher, and its result is cast to
                        // Fragment.
                        val pagerAdapter = LoopFragmentViewPager2Adapter(factory, lifecycle, list) { listener(it) as Fragment }
                        val f = fragment
                        // A stored index is used as it is. Otherwise the page is startOffset plus
                        // the position of selectedGenreId: with offset 100, an id at index 1 gives
                        // 101 and an unknown id gives 100.
                        val position = if (f.viewModel.selectedGenreIndex >= 0)
                            f.viewModel.selectedGenreIndex
                        else {
                            val model = f.viewModel
                            val genres = model.rankingGenres.value
                            // Stays -1 while the genres are not loaded yet
                            var index = -1
                            if (genres != null) {
                                index = genres.indexOfFirst { it.id == model.selectedGenreId }.takeIf { it >= 0 } ?: 0
                            }
                            pagerAdapter.startOffset + index
                        }
                        // The adapter and chosen position go to TrackingLambda, with the binding
                        // as its argument.
                        f.binding.useBinding { TrackingLambda(fragment, pagerAdapter, position, 0).invoke(this) }
                    }
                }
            }
            2 -> {
                (p1 as Boolean).let { visible ->
                    if (visible) {
                        fragment.binding?.progressBar?.visibility = View.VISIBLE
                    } else {
                        fragment.binding?.progressBar?.visibility = View.GONE
                    }
                }
            }
            else -> {
                (p1 as Throwable).let { error ->
                    fragment.handleAppError(error)
                }
            }
        }
    }
}
