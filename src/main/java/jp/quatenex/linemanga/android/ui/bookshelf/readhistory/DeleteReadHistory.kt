/*
 * Deletes one read-history product on the server, then applies the same deletion to the view
 * model's in-memory page list and header counts. After a successful response the item is removed
 * locally and the counts are decremented. One of three outcomes is then picked: empty state,
 * reload under the ALL filter, or a plain header update. A server rejection and a network failure
 * show different messages. The completion event fires only after a successful response.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.readhistory

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfItemCount
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfListItem

internal suspend fun ReadHistoryViewModel.deleteReadHistory(
    itemId: String,
    item: BookshelfListItem.Product
) {
    val result = readHistoryApi.deleteReadHistory(itemId).apiResult()
    result.getOrNull()?.let { response ->
        if (response.isSuccessful()) {
            val readHistory = readHistory.value
            // Counts change only when remove returns true, so deleting an item that is no longer
            // in the local list leaves the header as it was.
            if (readHistory != null && readHistory.productList.list.remove(item)) {
                val isPeriodic = item.item.isPeriodic
                // Example: total 5, periodic 2, book 3; deleting a periodic item gives 4, 1, 3.
                // The `!!` throws if the count being decremented is null while the header exists.
                val itemCount = readHistory.header?.bookshelfItemCount?.let { newItemCount ->
                    BookshelfItemCount(
                        // subtract one cuz one item just deleted
                        newItemCount.totalCount - 1,
                        // subtract one only if periodic, otherwise, do not change
                        if (isPeriodic) newItemCount.periodicCount!! - 1 else newItemCount.periodicCount,
                        // subtract one only if not periodic, otherwise, do not change
                        if (isPeriodic) newItemCount.bookCount else newItemCount.bookCount!! - 1
                    )
                }

                itemCount?.let { newItemCount ->
                    when {
                        // only should be changed list when total count is 0
                        newItemCount.totalCount == 0 -> {
                            // Storing ALL keeps the saved filter in line with the ALL header set
                            // just below.
                            PrefUtils.getInstance(LineManga.getInstance()).setBookshelfReadHistoryFilter(FilterType.ALL.param)
                            this.readHistory.value =
                                readHistory.withHeader(FilterType.ALL, ordering, newItemCount)
                                    .withEmptyState()
                            editMode.value = false
                        }

                        // we should change list filter to FilterType.All and fetch list when the deleted item is last in category i.e. we deleted last periodic item
                        (filterType == FilterType.PERIODIC && newItemCount.periodicCount == 0)
                                || (filterType == FilterType.BOOK && newItemCount.bookCount == 0) -> {
                            PrefUtils.getInstance(LineManga.getInstance()).setBookshelfReadHistoryFilter(FilterType.ALL.param)
                            // Example: filter PERIODIC with periodic count going from 1 to 0
                            // reloads under ALL. The header counts and edit mode are applied only
                            // in onLoaded, after the load has written its own header.
                            fetchReadHistories(filterType = FilterType.ALL, onLoaded = {
                                this.readHistory.value?.let { loaded ->
                                    this.readHistory.value = loaded.withHeader(
                                        FilterType.ALL,
                                        ordering,
                                        newItemCount
                                    )
                                }
                                editMode.value = false
                            })
                        }

                        else -> {
                            this.readHistory.value = readHistory
                                .withHeader(filterType, ordering, newItemCount).withEmptyState()
                        }
                    }
                }
            }
            // This also fires when the response succeeded but the item was not found in the local
            // list.
            deleteCompletedEvent.setEvent(true)
        } else {
            LineManga.getMessageNotifier()
                .showMessage(R.string.error_delete_failed)
        }
    }
    // Checked separately from the success branch, so a transport failure shows the network error
    // instead of the delete-failed message.
    result.failureOrNull()?.let {
        LineManga.getMessageNotifier()
            .showError(R.string.network_error, "1601_0003")
    }
}
