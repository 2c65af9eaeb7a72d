/*
 * Holds the immutable state of the purchase history list: the chosen grouping and sort order,
 * loading, input and search flags, and one loaded history per grouping, plus pending events.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

/**
 * Defaults describe a first load in PERIODIC grouping with PURCHASE_ORDER sorting, an empty search
 * word and no queued events; every field is val, so updates make new instances.
 */
data class BookPurchaseHistoryHistoryListUiState(
    val type: BookPurchaseHistoryType = BookPurchaseHistoryType.PERIODIC,
    val bookHistoryType: BookHistoryType = BookHistoryType.PURCHASE_ORDER,
    val isFirstLoad: Boolean = true,
    val isLoading: Boolean = false,
    val inputMode: Boolean = false,
    val searchMode: Boolean = false,
    val searchWord: String = "",
    val expireBookName: String? = null,
    val dateHistories: LoadedBookHistory = LoadedBookHistory(),
    val periodicHistories: LoadedBookHistory = LoadedBookHistory(),
    val alphabeticHistories: LoadedBookHistory = LoadedBookHistory(),
    val searchHistories: LoadedBookHistory = LoadedBookHistory(),
    val events: List<BookPurchaseHistoryHistoryListEvent> = listOf()
)
