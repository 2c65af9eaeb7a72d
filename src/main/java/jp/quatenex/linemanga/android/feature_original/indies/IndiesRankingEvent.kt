/*
 * These are events for the indies ranking screen, and Error carries the failing throwable.
 */
package jp.quatenex.linemanga.android.feature_original.indies

sealed class IndiesRankingEvent {
    data class Error(val throwable: Throwable) : IndiesRankingEvent()
}
