/*
 * Shows the hidden-recommendation list inside a fragment as a Compose tree driven by a
 * fragment-scoped view model. The factory puts the chosen tab into the arguments bundle under the
 * view model's key, and the view model reads it back when it is created. The tab title and the
 * screen logging both branch on the view model's current tab, and any value other than FREE gets
 * the book variant.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.hidden

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

@AndroidEntryPoint
class HiddenRecommendFragment2 : Hilt_HiddenRecommendFragment2() {

    companion object {
        @JvmStatic
        fun newInstance(tabType: HiddenRecommendTabType): HiddenRecommendFragment2 {
            return createFragment(tabType)
        }

        /**
         * The tab is stored as a Serializable under TAB_TYPE_KEY because the SavedStateHandle that
         * viewModels() supplies is seeded from the fragment arguments, which is how the view
         * model's init finds it.
         */
        fun createFragment(selectTabType: HiddenRecommendTabType): HiddenRecommendFragment2 {
            return HiddenRecommendFragment2().apply {
                arguments = Bundle().apply {
                    putSerializable(HiddenRecommendViewModel.TAB_TYPE_KEY, selectTabType)
                }
            }
        }
    }

    /**
     * Scoped to this fragment, so each fragment instance has its own state, and that state
     * outlives view recreation.
     */
    val viewModel: HiddenRecommendViewModel by viewModels()

    /**
     * A null targetTab would also fall to the book name, but the view model's init always sets a
     * tab.
     */
    override fun getTabTitle(): String =
        if (viewModel.uiState.value.targetTab == HiddenRecommendTabType.FREE) {
            "recommend_hidden_list_periodic"
        } else {
            "recommend_hidden_list_book"
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // Errors and tab closing are passed down as callbacks, so the screen works
                        // through this fragment for both.
                        HiddenRecommendScreen(viewModel, ::handleThrowable, ::closeCurrentTab)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to the tab logs the screen again in both analytics
        // systems, using the same names as getTabTitle.
        if (viewModel.uiState.value.targetTab == HiddenRecommendTabType.FREE) {
            LineAnalyticsUtil.logScreenWithDefaults("recommend_hidden_list_periodic", source = ScreenSource.Fragment(this))
            WebtoonAnalytics.logScreen("recommend_hidden_list_periodic", ScreenSource.Fragment(this))
        } else {
            LineAnalyticsUtil.logScreenWithDefaults("recommend_hidden_list_book", source = ScreenSource.Fragment(this))
            WebtoonAnalytics.logScreen("recommend_hidden_list_book", ScreenSource.Fragment(this))
        }
    }
}
