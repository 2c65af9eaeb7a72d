package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

/**
 * Page number, the items loaded so far and whether another page exists, in that order. The
 * defaults describe an empty list with no further page to request.
 */
data class LoadedBookHistory(
    val currentPage: Int = 0,
    val list: List<BuyHistoryUIModel> = emptyList(),
    val hasNextPage: Boolean = false
) {
    /** The same page state with the list replaced. */
    fun withList(list: List<BuyHistoryUIModel>): LoadedBookHistory = copy(list = list)

    companion object {
        fun withList(history: LoadedBookHistory, list: List<BuyHistoryUIModel>): LoadedBookHistory =
            history.withList(list)
    }
}
