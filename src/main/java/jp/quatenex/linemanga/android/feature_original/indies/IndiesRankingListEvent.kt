/*
 * One-off events the ranking list asks its screen to handle, namely errors and scrolling back to
 * the top.
 */
package jp.quatenex.linemanga.android.feature_original.indies

sealed class IndiesRankingListEvent {
    /**
     * Emits error
     * */
    data class Error(val throwable: Throwable) : IndiesRankingListEvent()

    data object ScrollToListTop : IndiesRankingListEvent()
}
