/*
 * One-off list events: an error carrying its Throwable, or scroll-to-top.
 */
package jp.quatenex.linemanga.android.feature_mymenu

sealed class BonusCoinListUiEvent {
    data class Error(
        val throwable: Throwable
    ) : BonusCoinListUiEvent()

    data object ScrollToTop : BonusCoinListUiEvent()
}
