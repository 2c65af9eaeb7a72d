/*
 * Shows a Compose tag-list search screen inside a fragment and connects the screen's back, error
 * and tap callbacks to fragment navigation. Tapping a section item or a tag item pushes a tag
 * result fragment for that tag. Each resume logs the screen to two analytics trackers under the
 * same name that the tab title returns.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.lifecycle.viewmodel.compose.viewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

@AndroidEntryPoint
class SearchMainTagListFragment : Hilt_SearchMainTagListFragment() {

    companion object {
        fun newInstance(): SearchMainTagListFragment = SearchMainTagListFragment()
    }

    override fun getTabTitle(): String = "main_search_tag_list"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed rather than
            // when the window detaches, which ties it to the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MangaTheme(false) {
                    Surface {
                        // viewModel() takes the view model from the nearest store owner, here the
                        // fragment. Both click lambdas ignore every argument except the tag.
                        SearchMainTagListScreen(
                            viewModel(),
                            onBackButtonClick = this@SearchMainTagListFragment::closeCurrentTab,
                            handleThrowable = this@SearchMainTagListFragment::handleThrowable,
                            onClickSectionItem = { tag, _ -> openTagResult(tag) },
                            onClickTagItem = { tag, _, _ -> openTagResult(tag) },
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first creation, so the screen can be logged more
        // than once per instance.
        LineAnalyticsUtil.logScreen("main_search_tag_list", direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logScreen("main_search_tag_list", ScreenSource.Fragment(this))
    }

    private fun openTagResult(tag: Tag) {
        // The source string passed here is the same screen name used for analytics.
        pushFragment(SearchTagResultFragment.newInstanceByPopularity(tag, "main_search_tag_list", null))
    }
}
