/*
 * Renders the search-by-tag screen: a header, then either a skeleton while the state is
 * Initializing or a lazy list of tag sections built by SearchListContentBuilder.
 * SearchMainTagListScreen collects the view model's uiState and passes the sections down to
 * SearchMainTagListContent. It turns section clicks into two analytics calls, tag clicks into
 * calls through TagClickLogger, and list impressions into model.sendImpEventIfNeeded. A loading
 * indicator is added while the state is Loading. When the head of the event queue is an Error, it
 * is passed to handleThrowable and then removed from the model's state.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.search.compose.TagClickLogger
import jp.quatenex.linemanga.android.data.ResponseState
import jp.quatenex.linemanga.android.data.search.SearchComponentListSection
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.search.skeletonBrush
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.util.onListItemsImpression
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
internal fun SearchMainTagListContent(
    sections: List<SearchComponentListSection>,
    onClickSectionItem: (tag: Tag, keyword: String) -> Unit,
    onClickTagItem: (sectionPosition: Int, rowPosition: Int, tag: Tag, keyword: String, params: Map<String, String>) -> Unit,
    onImpression: (sectionPosition: Int, rowPosition: Int) -> Unit,
    onSectionClick: (position: Int, params: Map<String, String>) -> Unit,
) {
    // The same state object drives the LazyColumn and is watched for impressions at the end, so
    // both must share this instance.
    val lazyListState: LazyListState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.search_ranking_grid_list_padding_horizontal),
            end = dimensionResource(R.dimen.search_ranking_grid_list_padding_horizontal),
            bottom = dimensionResource(R.dimen.footer_tab_height),
        ),
        state = lazyListState,
        contentPadding = PaddingValues(
            start = dimensionResource(R.dimen.search_ranking_grid_list_item_space_horizontal),
            top = 10.dp,
            end = dimensionResource(R.dimen.search_ranking_grid_list_item_space_horizontal),
            bottom = 14.dp,
        ),
        content = remember(sections, onSectionClick, onClickSectionItem, onClickTagItem) {
            // The builder is rebuilt only when the sections or one of the three click callbacks
            // changes identity, so callers should pass stable lambdas to avoid rebuilding the list
            // content on every recomposition.
            SearchListContentBuilder(sections, onSectionClick, onClickSectionItem, onClickTagItem)
        },
    )

    // Impressions arrive as a section position and a row position, which the screen below turns
    // into a section range before sending.
    lazyListState.onListItemsImpression(onItemsImpression = onImpression)
}

@Composable
fun SearchMainTagListScreen(
    model: SearchMainTagListViewModel = viewModel(),
    onBackButtonClick: () -> Unit,
    handleThrowable: (Throwable) -> Unit,
    onClickSectionItem: (tag: Tag, keyword: String) -> Unit,
    onClickTagItem: (tag: Tag, keyword: String, position: Int) -> Unit,
) {
    // Until the flow first emits, a default SearchMainTagListUiState() is shown.
    val uiState by model.uiState.collectAsStateWithLifecycle(SearchMainTagListUiState())

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SimpleHeader(
            stringResource(R.string.search_title_search_from_tag),
            onBackButtonClick,
        )

        // Only Initializing shows the skeleton; every other state, including Loading, shows the
        // current componentList.
        when (uiState.responseState) {
            ResponseState.Initializing -> {
                SearchByTagListSkeletonContent(brush = skeletonBrush())
            }
            else -> {
                SearchMainTagListContent(
                    sections = uiState.componentList,
                    onClickSectionItem = onClickSectionItem,
                    onClickTagItem = remember(model, onClickTagItem) {
                        // The lambda reorders TagClickLogger's (position, tag, keyword) into this
                        // screen's (tag, keyword, position) callback; it is remembered on model
                        // and onClickTagItem, so a new logger is made only when one of them
                        // changes.
                        TagClickLogger(model) { position, tag, keyword -> onClickTagItem(tag, keyword, position) }
                    },
                    onImpression = { sectionPosition, rowPosition ->
                        val sections = model.mutableUiState.value.componentList
                        if (sections.isNotEmpty()) {
                            // Launched in the ViewModel's scope, so sending carries on even if
                            // this composable leaves the composition first.
                            // The range end is exclusive, so the last visible section is included.
                            model.sendImpEventIfNeeded(sections, sectionPosition, minOf(rowPosition + 1, sections.size))
                        }
                    },
                    onSectionClick = { position, params ->
                        LineAnalyticsUtil.logClick(
                            LineAnalyticsUtil.ParamBuilder().apply {
                                // The screen, menu and click target keys are fixed for every
                                // section click on this screen.
                                putValue("screen", "main_search_tag_list")
                                putValue("menu", "main_search_tag_list")
                                putValue("click_target", "search_tag_section")
                                position?.run {
                                    // The position is sent as a decimal string; for example, 3
                                    // becomes "3".
                                    putValue("section_position", this.toString())
                                }
                                params?.forEach {
                                    // Extra params are added after the fixed keys, one putParam
                                    // per map entry.
                                    putParam(it.key, it.value)
                                }
                            }.params
                        )
                        WebtoonAnalytics.logClick(
                            pageName = "main_search_tag_list",
                            category = "main_search_tag_list",
                            label = "search_tag_section",
                        ) {
                            position?.run {
                                // The arguments here come in the opposite order to the
                                // LineAnalyticsUtil calls above; for example, position 2 gives
                                // putParam("2", "section_position").
                                putParam(this.toString(), "section_position")
                            }
                            params?.forEach {
                                // Each entry passes its value first and its key second, matching
                                // the position call above.
                                putParam(it.value, it.key)
                            }
                        }
                    },
                )
            }
        }
    }

    if (uiState.responseState == ResponseState.Loading) {
        // This is added on top of the list from the else branch, so the existing sections stay in
        // place while loading.
        LoadingContent()
    }

    // Only the head of the event queue is handled; an error is reported once and then removed
    uiState.events.firstOrNull()?.let { event ->
        if (event is SearchMainTagListEvent.Error) {
            // Any other kind of event at the head is left in place here, so this block handles
            // nothing until that event is removed elsewhere.
            handleThrowable(event.throwable)
            // The filter drops every event equal to this one, not just the head, and the state
            // update triggers a recomposition in which the next event becomes the head.
            model.mutableUiState.update {
                it.copy(events = model.mutableUiState.value.events.filter { item -> item != event })
            }
        }
    }
}
