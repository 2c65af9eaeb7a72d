/*
 * Events carrying a book that the user has checked or unchecked.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.Book

sealed class CheckUiEvent {
    data class CheckItem(val book: Book) : CheckUiEvent()
    data class UnCheckItem(val book: Book) : CheckUiEvent()
}
