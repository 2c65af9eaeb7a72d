package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

/**
 * The defaults describe an empty list with no further page to request.
 */
data class LoadedBookHistory(
    val list: List<BuyHistoryUIModel> = emptyList(),
    val currentPage: Int = 0,
    val hasNextPage: Boolean = false
)
