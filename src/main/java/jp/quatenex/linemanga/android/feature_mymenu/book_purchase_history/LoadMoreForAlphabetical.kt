package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import kotlinx.coroutines.flow.update

internal suspend fun BookPurchaseHistoryViewModel.loadMoreForAlphabetical(
    list: List<BuyHistoryUIModel>,
    postsNextIndex: Int,
    hasMorePosts: Boolean
) {
    // Awaited before the UI models are built.
    reloadBookShelfData()

    val history = LoadedBookHistory(
        currentPage = postsNextIndex,
        list = createUiModels(list, !prefUtils.isOldBookShelfMode()),
        hasNextPage = hasMorePosts
    )

    // Only the list type and the alphabetical history change; the rest of the state is kept
    mutableUiState.update {
        // update reruns this copy if another writer changed the state meanwhile, so concurrent
        // changes aren't overwritten.
        it.copy(
            type = BookPurchaseHistoryType.ALPHABETICAL,
            alphabeticHistories = history,
        )
    }
}
