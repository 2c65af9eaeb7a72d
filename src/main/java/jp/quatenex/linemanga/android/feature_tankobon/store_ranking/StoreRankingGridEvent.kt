/*
 * Sealed grid event with three cases: scroll the list back to its top, report a throwable, or
 * signal a network error.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

sealed class StoreRankingGridEvent {
    data object ScrollToListTop : StoreRankingGridEvent()
    data class Error(val throwable: Throwable) : StoreRankingGridEvent()
    data object NetworkError : StoreRankingGridEvent()
}
