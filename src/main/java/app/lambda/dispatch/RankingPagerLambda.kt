/*
 * Routes several callbacks of the ranking pager screen through one Function1, with id choosing the
 * branch. Branch 0 sets up the header and wires its left area to branch 1, which reloads content.
 * Branch 2 installs a looping pager adapter when the genre list arrives, builds each page through
 * branch 6, and applies a target type and genre id from the arguments. Branch 3 shows a retry
 * dialog, branch 4 asks the page found by the else branch to scroll to top, and branch 5 hands a
 * chosen category to a dispatcher.
 */
package app.lambda.dispatch

import android.view.View
import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.feature_recommend.databinding.FragmentRankingTab2Binding
import jp.quatenex.linemanga.android.feature_recommend.ranking.GenreListFetcher
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListFragment
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListViewModel
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingPagerFragment
import jp.quatenex.linemanga.android.feature_recommend.ranking.showRetryDialog
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.findPageFragment
import jp.quatenex.linemanga.android.ui_core.extensions.mapBinding
import jp.quatenex.linemanga.android.ui_core.extensions.useBinding
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopFragmentViewPager2Adapter
import app.lambdas.DispatchLambda
import app.ui.callbacks.LambdaDispatcher
import kotlinx.coroutines.flow.update

class RankingPagerLambda(
    val fragment: RankingPagerFragment,
    val id: Int
) : Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? {
        return when (id) {
            0 -> {
                p as FragmentRankingTab2Binding
                p.rankingHeader.titleText.setText(
                    fragment.requireContext().getString(R.string.ranking)
                )
                p.rankingHeader.headerUnderBar.setVisibility(View.GONE)
                ViewUtils.setOnClickAction(
                    p.rankingHeader.headerLeftArea,
                    RankingPagerLambda(fragment, 1)
                )
                Unit
            }

            1 -> {
                p as View?
                fragment.reloadContent()
                Unit
            }

            2 -> {
                // A null list, or a fragment that is not added, makes this branch do nothing.
                p as List<Category>?
                if (p != null && fragment.isAdded) {
                    fragment.binding.useBinding(
                        DispatchLambda(
                            5, fragment, LoopFragmentViewPager2Adapter(
                                fragment.getChildFragmentManager(),
                                fragment.viewLifecycleOwner.lifecycle,
                                p,
                                { RankingPagerLambda(fragment, 6).invoke(it) as Fragment }
                            )
                        )
                    )
                    val string = fragment.getArguments()?.getString("KEY_TARGET_TYPE")
                    if (string != null) {
                        // The genre id is kept only when the target type is "genre"; for any other
                        // type it is null.
                        val string2: String? =
                            fragment.getArguments()?.getString("KEY_TARGET_GENRE_ID")
                                .takeIf { string == "genre" }
                        val rankingPagerViewModel = fragment.viewModel
                        // While the genre list has not loaded, the target is stored on the view
                        // model as pending instead of being resolved now.
                        if (rankingPagerViewModel.genreList.value == null) {
                            rankingPagerViewModel.pendingType = string
                            rankingPagerViewModel.pendingGenreId = string2
                        } else {
                            val findCategory =
                                rankingPagerViewModel.findCategory(string, string2)
                            // When no category matches, the current selection is left as it is.
                            if (findCategory != null) {
                                rankingPagerViewModel.selectedCategory.value = findCategory
                            }
                        }
                        // Both keys are cleared after use, so a later genre list emission finds no
                        // target type and skips this block.
                        fragment.getArguments()?.putString("KEY_TARGET_TYPE", null as String?)
                        fragment.getArguments()?.putString("KEY_TARGET_GENRE_ID", null as String?)
                    }
                }
                Unit
            }

            3 -> {
                // The dialog appears only when the event still yields content and the fragment is
                // added; its retry action is a GenreListFetcher for this fragment.
                if ((p as Event<*>).getContentIfNotHandled() != null && fragment.isAdded) {
                    fragment.showRetryDialog(GenreListFetcher(fragment) as () -> Unit)
                }
                Unit
            }

            4 -> {
                // The else branch supplies the page fragment through mapBinding; a null result
                // skips the scroll.
                val fragment = fragment.binding.mapBinding(
                    RankingPagerLambda(fragment, 7)
                ) as Fragment?
                if (fragment != null) {
                    val viewModel2 = (fragment as RankingListFragment).viewModel
                    // ScrollToTop is appended to the existing uiEvents inside update, so events
                    // already queued in the state are kept.
                    viewModel2._uiState.update {
                        it.copy(uiEvents = it.uiEvents + RankingListViewModel.RankingListUiEvent.ScrollToTop)
                    }
                }
                Unit
            }

            5 -> {
                p as Category
                // Without a loaded genre list, the chosen category is dropped.
                val categories = fragment.viewModel.genreList.value as List<Category>?
                if (categories != null) {
                    fragment.binding.useBinding {
                        // LambdaDispatcher gets the genre list, the chosen category and the
                        // fragment, and is run with the binding as its argument.
                        LambdaDispatcher(categories, 29, p, fragment).invoke(this)
                    }
                }
                Unit
            }

            6 -> {
                p as Category
                // The fixed gender uses -1 when the key is absent, and null when the fragment has
                // no arguments.
                RankingListFragment.createInstance(
                    p,
                    gender = fragment.getArguments()?.getInt("KEY_FIXED_GENDER", -1)
                )
            }

            else -> {
                p as FragmentRankingTab2Binding
                // The result may be null, which is why branch 4 casts it to Fragment?.
                p.viewPager.findPageFragment(fragment)
            }
        }
    }
}
