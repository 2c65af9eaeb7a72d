/*
 * Sealed event type with two cases: a wrapped throwable or a network error.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

sealed class StoreRankingEvent {
    data class Error(val throwable: Throwable) : StoreRankingEvent()
    data object NetworkError : StoreRankingEvent()
}
