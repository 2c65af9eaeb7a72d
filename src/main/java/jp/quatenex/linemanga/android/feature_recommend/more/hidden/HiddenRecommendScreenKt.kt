package jp.quatenex.linemanga.android.feature_recommend.more.hidden

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import kotlinx.coroutines.CoroutineScope

/**
 * The hidden recommendation screen: a header, one tab per HiddenRecommendTabType and a pager whose
 * page index is the tab's ordinal. Each page has its own list view model, keyed by the tab and
 * given the tab id as its "hidden_recommend_tab_type" argument.
 */
@Composable
fun HiddenRecommendScreen(
    viewModel: HiddenRecommendViewModel,
    onError: (Throwable) -> Unit,
    onBackClick: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val tabs = HiddenRecommendTabType.entries
    val selectedTab = uiState.targetTab ?: HiddenRecommendTabType.FREE
    val pagerState = rememberPagerState(initialPage = selectedTab.ordinal, pageCount = { tabs.size })
    val scope = rememberCoroutineScope()

    // A swipe selects the tab of the page it settles on.
    LaunchedEffect(pagerState.currentPage) {
        viewModel.changeTab(tabs[pagerState.currentPage])
    }

    HiddenRecommendView(selectedTab, scope, pagerState, onError, onBackClick, viewModel::changeTab)
}

/** The header, the tab row and the pager of the hidden recommendation screen. */
@Composable
fun HiddenRecommendView(
    selectedTab: HiddenRecommendTabType,
    scope: CoroutineScope,
    pagerState: PagerState,
    onError: (Throwable) -> Unit,
    onBackClick: () -> Unit,
    onTabSelected: (HiddenRecommendTabType) -> Unit,
) {
    val tabs = HiddenRecommendTabType.entries
    Column(modifier = Modifier.fillMaxSize()) {
        SimpleHeader(
            title = stringResource(R.string.hidden_recommend_list_view_title),
            onBackClick = onBackClick,
            onHeaderClick = { HiddenPagerScrollAction(pagerState, scope).invoke() },
        )
        TabRow(selectedTabIndex = selectedTab.ordinal) {
            tabs.forEach { tab ->
                HiddenRecommendTab(tab == selectedTab, HiddenRecommendTabSelectAction(pagerState, tab, onTabSelected, scope), tab)
            }
        }
        HorizontalPager(state = pagerState) { page ->
            val tab = tabs[page]
            val owner = LocalViewModelStoreOwner.current!!
            val defaultExtras = (owner as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            val extras = MutableCreationExtras(defaultExtras).apply {
                set(DEFAULT_ARGS_KEY, bundleOf("hidden_recommend_tab_type" to tab.id))
            }
            HiddenRecommendListScreen(
                viewModel = viewModel<HiddenRecommendListViewModel2>(key = tab.name, extras = extras),
                onError = onError,
            )
        }
    }
}

/** One tab of the tab row; a tap hands the tab to onClick. */
@Composable
fun HiddenRecommendTab(
    selected: Boolean,
    onClick: (HiddenRecommendTabType) -> Unit,
    tab: HiddenRecommendTabType,
) {
    Tab(
        selected = selected,
        onClick = { onClick(tab) },
        text = { androidx.compose.material.Text(stringResource(tab.stringResId)) },
    )
}

/** The header tap's block (run by HiddenPagerScrollAction): the current page's list scrolls to its top. */
fun hiddenRecommendScrollTopBlock(pagerState: PagerState): suspend CoroutineScope.() -> Unit = {
    HiddenRecommendOnScrollTopEvent.scrollTopFlow.emit(HiddenRecommendTabType.entries[pagerState.currentPage])
}
