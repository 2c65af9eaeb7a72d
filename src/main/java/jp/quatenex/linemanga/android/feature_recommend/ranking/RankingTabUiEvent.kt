/*
 * One-off events for the ranking tab; Error carries the failure.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking

sealed class RankingTabUiEvent {
    data class Error(val throwable: Throwable) : RankingTabUiEvent()
}
