/*
 * Renders the search tab as a header bar with a body below it, and the body is picked from four
 * screens (home feed, history, suggestions, results) by the header state's content type. Both view
 * models' flows are collected as lifecycle-aware state, so any emission recomposes the header and
 * the body together. Header actions and taps in the history and suggestion lists are sent back
 * into the header view model, and its next state decides which body is shown. Navigation and error
 * handling go to the caller's callbacks. A floating notification is laid over the home body.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchContentType
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.search.SuggestType
import androidx.compose.runtime.getValue
import jp.quatenex.linemanga.android.ui_core.compose.component.FixedNotification
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.impression
import jp.quatenex.linemanga.android.ui_core.compose.ext.isScrollingUp
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender

@Composable
fun SearchMainScreen(
    headerViewModel: SearchHeaderViewModel,
    searchHomeViewModel: SearchHomeViewModel,
    logSender: SearchHomeLogSender,
    onBackButtonClick: () -> Unit,
    onMyMenuButtonClick: () -> Unit,
    onClickSearchResult: (chapter: BookDTO, position: Int) -> Unit,
    onClickProductItem: (searchProduct: SearchProduct) -> Unit,
    onClickSectionItem: (searchComponentListSection: SearchComponentListSectionV2) -> Unit,
    onClickBanner: (url: String) -> Unit,
    onClickTagItem: (position: Int, tag: Tag, sectionTitle: String) -> Unit,
    onInvalidSearchItemError: () -> Unit,
    handleThrowable: (throwable: Throwable) -> Unit,
    onNotificationTapped: (notification: NotificationListResponse.Notification) -> Unit,
    onNotificationClosed: (notification: NotificationListResponse.Notification) -> Unit,
) {
    // The default SearchHeaderUiState() is used until the flow emits, so the first frame is drawn
    // with its default content type and no search item.
    val headerUiState by headerViewModel.state.collectAsStateWithLifecycle(SearchHeaderUiState())
    val searchHomeUiState by searchHomeViewModel.uiState.collectAsStateWithLifecycle(SearchHomeUiState())
    // The grid state is remembered here rather than inside SearchHomeScreen because two things
    // read it: the home grid and the notification's visibility. Because it is held above the
    // `when`, the home scroll position is kept while another body is shown.
    val searchHomeLazyListState = rememberLazyGridState()

    // The Box lets the notification draw on top of the column and align to its bottom edge.
    Box(modifier = Modifier) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The arguments are passed by position, so their order must match SearchTitleHeader's
            // parameter list. When there is no search item, the keyword field gets an empty
            // string.
            SearchTitleHeader(
                onBackButtonClick,
                onMyMenuButtonClick,
                headerViewModel::submitSearch,
                headerViewModel::onFocusChanged,
                headerViewModel::onReset,
                headerViewModel::onContentTypeChange,
                headerViewModel::searchByText,
                stringResource(R.string.search_header_title),
                headerUiState.searchItem?.keyword ?: "",
                headerUiState.isFocus,
                headerUiState.contentType,
                headerUiState.isShowMyMenuButtonBadge
            )

            when (headerUiState.contentType) {
                SearchContentType.SEARCH_HOME -> {
                    SearchHomeScreen(
                        logSender = logSender,
                        viewModel = searchHomeViewModel,
                        state = searchHomeLazyListState,
                        handleThrowable = handleThrowable,
                        onClickProductItem = onClickProductItem,
                        onClickSectionItem = onClickSectionItem,
                        onClickTagItem = onClickTagItem,
                        onClickBanner = onClickBanner
                    )
                }
                // `viewModel()` gets this screen's view model from the nearest ViewModelStoreOwner
                // instead of taking it from the caller. Tapping an entry searches again through
                // the header view model, with the entry's text wrapped as a history item.
                SearchContentType.SEARCH_HISTORY -> SearchHistoryScreen(
                    viewModel(),
                    onItemClicked = { headerViewModel.searchByText(SearchItem.History(it.text)) },
                )
                // Author-name suggestions become SuggestAuthor searches and every other type
                // becomes SuggestProduct. The second lambda argument is ignored.
                SearchContentType.SEARCH_SEARCHING -> SearchSuggestScreen(
                    searchedWord = headerUiState.searchItem?.keyword ?: "",
                    list = headerUiState.searchSuggestList,
                    onItemClicked = { item, _ ->
                        headerViewModel.searchByText(
                            if (item.type == SuggestType.AUTHOR_NAME) SearchItem.SuggestAuthor(item.title)
                            else SearchItem.SuggestProduct(item.title)
                        )
                    },
                )
                SearchContentType.SEARCH_RESULT -> {
                    // If the result type is set while the search item is null, nothing is drawn
                    // below the header.
                    headerUiState.searchItem?.let { searchItem ->
                        SearchResultProductsScreen(
                            viewModel(),
                            searchItem = searchItem,
                            onClickSearchResult = onClickSearchResult,
                            onInvalidSearchItemError = onInvalidSearchItemError,
                            onError = handleThrowable
                        )
                    }
                }
            }
        }
        // The notification appears only on the home body, and only when the home view model holds
        // one.
        if (headerUiState.contentType == SearchContentType.SEARCH_HOME) {
            searchHomeUiState.notification?.let {
                // The bottom padding of one footer-tab height keeps it above the footer. The
                // impression modifier logs it as shown under "search", and `visible` follows the
                // grid's scroll direction, so it shows while scrolling up.
                FixedNotification(
                    notification = it,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = dimensionResource(R.dimen.footer_tab_height))
                        .impression { InAppNotificationLogSender.sendNoticeShown("search", it) },
                    onNotificationTapped = onNotificationTapped,
                    onCloseButtonTapped = onNotificationClosed,
                    visible = searchHomeLazyListState.isScrollingUp()
                )
            }
        }
    }
}
