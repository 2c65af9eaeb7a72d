package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.purchase.GarriFenCouponList
import jp.quatenex.linemanga.android.data.purchase.PeriodicGarriFenPagingList
import kotlin.math.max
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects one page of the periodic bulk list into the UI state. When shouldReset is true the
 * default selection is rebuilt; otherwise the current one is kept.
 */
internal class PeriodicGarriFenViewModelFetchBookList4(
    val viewModel: PeriodicGarriFenViewModel,
    val shouldReset: Boolean,
) : FlowCollector<PeriodicGarriFenPagingList> {
    override suspend fun emit(value: PeriodicGarriFenPagingList) {
        // An all-purchased response empties the list, resets to page 1 and ends paging, and a
        // dialog is shown instead of rows.
        if (value.isAllPurchased) {
            viewModel.mutableUiState.update {
                it.copy(
                    sortedBookList = emptyList(),
                    currentPage = 1,
                    hasNext = false,
                    displayDialog = PeriodicGarriFenDialog.AllItemPurchasedDialog,
                )
            }
        } else {
            // Page 0 means nothing is loaded yet, so this response replaces list, counts, limit
            // and selection. Later pages only extend the list.
            if (viewModel.mutableUiState.value.currentPage == 0) {
                viewModel.mutableUiState.update { state ->
                    val sortedBookList = value.bookList
                        ?.filter { it.isEnableBuy() }
                        ?: emptyList()

                    val lastReadVolume = value.pagingInfo.lastReadVolume
                    // Starts from the server's last read volume, or -1 when absent, then raises it
                    // to the highest read volume among buyable books. For example, lastReadVolume
                    // 3 with read volumes 2 and 5 gives 5.
                    val maxReadBookNumber = sortedBookList.fold(lastReadVolume ?: -1) { acc, book ->
                        if (book.is_read) {
                            max(acc, book.volume)
                        } else {
                            acc
                        }
                    }

                    val besGuideEvent =
                        if (maxReadBookNumber >= 0) {
                            PeriodicGarriFenEvent.ScrollToLastReadItem(maxReadBookNumber)
                        } else {
                            PeriodicGarriFenEvent.ScrollToTop
                        }

                    val defaultSelectedBooks = if (shouldReset) {
                        val inputBooks = value.bookList
                        val failedBookIds = viewModel.failedBookList?.failedBookIdList
                        val maxGarriFenLimit =
                            LineManga.getContext().commitConfig.periodicBookMaxPurchaseLimit

                        buildMap {
                            // Books that failed last time are preselected if they are still
                            // purchasable and unbought, regardless of read state. Selection stops
                            // at the limit.
                            if (failedBookIds != null) {
                                // 前回購入失敗した漫画を事前に選択
                                inputBooks
                                    ?.forEach { book ->
                                        if (size < maxGarriFenLimit &&
                                            failedBookIds.contains(book.id) &&
                                            book.isPurchasable() &&
                                            !book.isPurchased
                                        ) {
                                            put(book.volume, book)
                                        }
                                    }
                            } else {
                                // 最後に読んだ巻から上限件数まで未読・未購入の巻を選択
                                var started = false
                                inputBooks
                                    ?.forEach { book ->
                                        if (size < maxGarriFenLimit) {
                                            // Selection starts at the first book when nothing was
                                            // read. Otherwise it starts at the book whose volume
                                            // equals the highest read one. That book is read, so
                                            // picks begin after it in list order. If no book has
                                            // that volume, nothing is selected.
                                            if (maxReadBookNumber < 0 || book.volume == maxReadBookNumber) {
                                                started = true
                                            }
                                            if (started &&
                                                book.isPurchasable() &&
                                                !book.isPurchased &&
                                                !book.is_read
                                            ) {
                                                put(book.volume, book)
                                            }
                                        }
                                    }
                            }
                        }
                    } else {
                        // Keeps the selection the user already had.
                        viewModel.mutableUiState.value.selectedBooks
                    }

                    // The new event is appended so events still pending stay queued.
                    state.copy(
                        sortedBookList = sortedBookList,
                        currentPage = value.pagingInfo.page,
                        hasNext = value.pagingInfo.hasNext,
                        totalItemCount = value.pagingInfo.bookTotalCount,
                        selectionLimitCount = LineManga.getContext().commitConfig.periodicBookMaxPurchaseLimit,
                        garriFenCouponList = GarriFenCouponList(value.coupons),
                        selectedBooks = defaultSelectedBooks,
                        events = state.events + besGuideEvent,
                    )
                }
            } else {
                viewModel.mutableUiState.update { state ->
                    val sortedBookList = state.sortedBookList + (
                        value.bookList
                            ?.filter { it.isEnableBuy() }
                            ?: emptyList()
                        )

                    // Total count, selection and selection limit stay as the first page set them.
                    state.copy(
                        sortedBookList = sortedBookList,
                        currentPage = value.pagingInfo.page,
                        hasNext = value.pagingInfo.hasNext,
                        garriFenCouponList = GarriFenCouponList(value.coupons),
                    )
                }
            }
        }
    }
}
