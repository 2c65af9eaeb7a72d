/*
 * Fetches the bookshelf for the current filter inside the loading state and keeps only
 * PurchasedBookshelfItem entries. Errors go to fetchListErrorHandler, and each list goes to
 * FetchListCollector with the refresh flag.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import app.bookshelf.log.PurchasedBookshelfTitleMapper

internal suspend fun PurchasedBookshelfViewModel.loadBookshelfList(
    refresh: Boolean
) = withLoadingState(
    flow = purchasedBookshelfRepository.fetchBookshelfByFilter(
        uiStateFlow.value.filterType,
        PurchasedBookshelfTitleMapper(this, 0)
    ).map { it.filterIsInstance<PurchasedBookshelfItem>() }
).catch { error ->
    fetchListErrorHandler(error)
}.collect(FetchListCollector(this, refresh))
