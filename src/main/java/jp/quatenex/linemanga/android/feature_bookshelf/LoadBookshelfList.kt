package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.catch
import app.bookshelf.log.PurchasedBookshelfTitleMapper

/**
 * Errors go to fetchListError and end collection, so FetchListCollector sees only successful
 * lists.
 */
internal suspend fun PurchasedBookshelfViewModel.loadBookshelfList(
    refresh: Boolean
) = withLoadingState(
    flow = purchasedBookshelfRepository.getPurchasedBookshelfList(
        type = uiStateFlow.value.filterType,
        titleMapper = PurchasedBookshelfTitleMapper(this, 0)
    )
).catch { error ->
    fetchListError(error)
}.collect(FetchListCollector(this, refresh))
