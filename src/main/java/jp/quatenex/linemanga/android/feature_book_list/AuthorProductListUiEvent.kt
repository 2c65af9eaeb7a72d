/*
 * Defines one-off UI events for the author product list, currently only errors.
 */
package jp.quatenex.linemanga.android.feature_book_list

sealed class AuthorProductListUiEvent {
    data class Error(val error: Throwable) : AuthorProductListUiEvent()
}
