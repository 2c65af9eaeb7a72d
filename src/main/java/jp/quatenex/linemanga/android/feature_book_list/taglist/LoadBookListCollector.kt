package jp.quatenex.linemanga.android.feature_book_list.taglist

import jp.quatenex.linemanga.android.data.api.recommend.TagStatus
import jp.quatenex.linemanga.android.data.tagitem.TagListItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoadBookListCollector(
    private val viewModel: TagListViewModel
) : FlowCollector<TagListItem> {

    override suspend fun emit(value: TagListItem) {
        // New items go after the existing ones. The cursor comes from the last new item and is
        // null when the page is empty. The page is one past the served page, e.g. 3 after page 2.
        viewModel._uiState.update { state ->
            state.copy(
                headerTitle = value.title.ifBlank { viewModel.tagName },
                tagId = viewModel.tagId,
                tagBannerImageUrl = value.tag?.bannerImageUrl,
                tagBannerClickUrl = value.tag?.uri,
                isInitialized = true,
                listItems = state.listItems + viewModel.convert(
                    viewModel.resolveTagListType(),
                    value.items,
                    value.pagination.hasNext,
                ),
                currentPagination = value.pagination,
                afterPage = value.items.lastOrNull()?.cursor,
                nextPage = value.pagination.page + 1,
                hasNext = value.pagination.hasNext,
                events = if (value.tag?.tagStatus == TagStatus.PERIOD_EXPIRED) {
                    // An expired tag still shows its items and also queues an error event.
                    state.events + TagListViewModel.TagListEvent.ShowEventExpiredError
                } else {
                    state.events
                }
            )
        }
    }
}
