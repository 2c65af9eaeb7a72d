/*
 * Shows the search history list and wires its actions to SearchHistoryViewModel.
 * SearchHistoryScreen collects the view model's UI state and passes its word list to
 * SearchHistoryList, which builds a LazyColumn from SearchListContentBuilder. Row taps, single
 * deletes and delete-all go back up through lambdas, and a tap is passed to the caller before the
 * view model tracks it with its index. While the list scrolls, SearchHistoryList clears focus,
 * hides the soft keyboard and reports the visible index range for impression logging.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.search.SearchHistoryWord
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.ui_core.compose.colors.lmDividerColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.lmPrimaryTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.lmSubTextColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.ext.clickableItem
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp

@Composable
fun SearchHistoryScreen(
    viewModel: SearchHistoryViewModel = viewModel(),
    onItemClicked: (SearchHistoryWord) -> Unit
) {
    // SearchHistoryUiState() is the value the list shows until the state flow gives its first
    // value.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(SearchHistoryUiState())
    // The scroll state is created here and passed down, so SearchHistoryList can read scroll
    // progress and the visible items from the same object the LazyColumn uses.
    val scrollState = rememberLazyListState()

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The click lambda calls the caller's onItemClicked first and trackWordClicked second,
        // with the index exactly as SearchHistoryList reports it. The delete lambda drops the
        // index and removes by word.
        SearchHistoryList(
            state = scrollState,
            list = uiState.searchHistoryList,
            onItemClicked = { index, word ->
                onItemClicked(word)
                viewModel.trackWordClicked(index, word)
            },
            onItemDelete = { _, word -> viewModel.removeSearchedWord(word) },
            onDeleteAll = viewModel::clearSearchedHistory,
            logImpressionRange = viewModel::logImpressionRange
        )
    }

    ObserveLifecycleEvent { event ->
        // Every resume re-reads the stored history, so words searched elsewhere show up.
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.fetchHistoryWordList()
        }
    }
}

/**
 * Header row with a bold title on the left and a tappable delete-all label on the right, each
 * vertically centred.
 */
@Composable
fun SearchHistoryHeader(
    onDeleteAll: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.search_history_header_padding_start),
                top = dimensionResource(id = R.dimen.search_history_header_padding_top),
                end = dimensionResource(id = R.dimen.search_history_header_padding_end),
                bottom = dimensionResource(id = R.dimen.search_history_header_padding_bottom)
            ),
    ) {
        LMText(
            text = stringResource(id = R.string.search_history_header_title),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = lmPrimaryTextColor(),
            fontWeight = FontWeight.Bold,
            fontSize = dimensionResource(id = R.dimen.search_history_header_title_text_size).toSp()
        )
        // weight(1F) gives the spacer all the leftover width, which pushes the delete-all label to
        // the end of the row.
        Spacer(modifier = Modifier.weight(1F))
        LMText(
            text = stringResource(id = R.string.search_history_header_delete_all),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .clickableItem({ onDeleteAll() }, true),
            color = lmSubTextColor(),
            fontSize = dimensionResource(id = R.dimen.search_history_header_delete_button_text_size).toSp()
        )
    }
}

/**
 * The whole row calls onClick for its word, while the delete icon has its own clickable. A tap on
 * the icon is handled there and calls onDelete, not the row's onClick.
 */
@Composable
fun SearchHistoryItemRow(
    modifier: Modifier,
    word: SearchHistoryWord,
    onClick: (SearchHistoryWord) -> Unit,
    onDelete: (SearchHistoryWord) -> Unit,
) {
    Row(
        modifier = modifier
            .clickableItem({ onClick(word) }, true)
            .height(
                height = dimensionResource(id = R.dimen.search_history_row_height)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text box take the width the icon leaves, so a long word is cut to
        // one line with an ellipsis instead of pushing the icon out.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = dimensionResource(id = R.dimen.search_history_row_padding_start),
                    end = dimensionResource(id = R.dimen.search_history_row_padding_end)
                )
        ) {
            LMText(
                text = word.text,
                color = lmPrimaryTextColor(),
                fontSize = dimensionResource(id = R.dimen.search_history_row_text_size).toSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Box(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.search_history_row_delete_button_padding_horizontal)
                )
                .align(Alignment.CenterVertically)
                .clickableItem({ onDelete(word) }, true)
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_icon_search_history_delete),
                contentDescription = null
            )
        }
    }
}

@Composable
fun searchHistoryListHeader(onDeleteAll: () -> Unit) {
    SearchHistoryHeader(onDeleteAll = onDeleteAll)
}

/**
 * Reads the word at index and casts it to SearchHistoryWord, so items[index] has to hold one. The
 * loosely typed callbacks are cast back to (Int, SearchHistoryWord) -> Unit when they are called,
 * and they get the same index that was used to read items.
 */
@Composable
fun LazyItemScope.searchHistoryListItem(
    items: List<Any?>,
    index: Int,
    onItemClicked: Function2<*, *, *>,
    onItemDelete: Function2<*, *, *>,
) {
    val word = items[index] as SearchHistoryWord
    // animateItem() animates this row's placement, for example when a word above it is deleted and
    // the rows shift.
    SearchHistoryItemRow(
        modifier = Modifier.animateItem(),
        word = word,
        onClick = { clickedItem -> (onItemClicked as (Int, SearchHistoryWord) -> Unit)(index, clickedItem) },
        onDelete = { item -> (onItemDelete as (Int, SearchHistoryWord) -> Unit)(index, item) },
    )
    // Each row is followed by a 0.5dp divider inset by the common side margin.
    Divider(
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.common_side_margin)
        ),
        color = lmDividerColor(),
        thickness = 0.5.dp
    )
}

/**
 * Click and delete callbacks get the item's index in list. The header is not counted, and
 * impressions are reported with the same indexes.
 */
@Composable
fun SearchHistoryList(
    state: LazyListState,
    list: List<SearchHistoryWord>,
    onItemClicked: (Int, SearchHistoryWord) -> Unit,
    onItemDelete: (Int, SearchHistoryWord) -> Unit,
    onDeleteAll: () -> Unit,
    logImpressionRange: (first: Int, last: Int) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // remember keeps one CheckIntervalBoolean across recompositions, so its interval state
    // survives each redraw during a scroll.
    val cib = remember { CheckIntervalBoolean() }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = dimensionResource(id = R.dimen.footer_tab_height)),
        state = state,
        content = SearchListContentBuilder(list, onDeleteAll, onItemClicked, onItemDelete)
    )
    // isScrollInProgress is read during composition, so this block runs again on each
    // recomposition while a scroll is active.
    if (state.isScrollInProgress) {
        // force = true clears focus even if the focused element would not give it up.
        focusManager.clearFocus(force = true)
        // EditText keyboard close
        LocalSoftwareKeyboardController.current?.hide()
    }

    // log impression
    if (!cib.isWithinInterval() && state.isScrollInProgress) {
        // derivedStateOf wraps the index and visible-count reads, so only changes in these numbers
        // cause this code to run again.
        val first = remember {
            derivedStateOf { state.firstVisibleItemIndex }
        }
        val visibleCount = remember {
            derivedStateOf { state.layoutInfo.visibleItemsInfo.size }
        }
        // With first at 3 and 6 visible items, last is 9. Both values count the header as position
        // 0, so one is taken off each to turn them into indexes into list.
        val last = visibleCount.value + first.value
        // coerceAtLeast(0) covers the case where the header is first visible. With first at 0 and
        // 5 visible items, last is 5, so the call is logImpressionRange(0, 4).
        logImpressionRange((first.value - 1).coerceAtLeast(0), last - 1)
    }
}
