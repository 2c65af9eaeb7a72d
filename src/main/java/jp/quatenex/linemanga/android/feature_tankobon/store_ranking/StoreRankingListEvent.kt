/*
 * One-off events for the ranking list: a failure with its cause, no network connection, or
 * scrolling to the top.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

sealed class StoreRankingListEvent {
    data class Error(val throwable: Throwable) : StoreRankingListEvent()

    data object NetworkError : StoreRankingListEvent()

    data object ScrollToListTop : StoreRankingListEvent()
}
