/*
 * Defines the screen's events; the only case is an error carrying its Throwable.
 */
package jp.quatenex.linemanga.android.feature_book_list

sealed class MagazineProductListUiEvent {
    data class Error(val error: Throwable) : MagazineProductListUiEvent()
}
