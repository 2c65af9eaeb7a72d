/*
 * One-off list events: show the add-all-books dialog, or report a wrapped throwable.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

sealed class AddToBookshelfListEvent {

    object ShowAddAllBookDialog : AddToBookshelfListEvent()

    data class Error(
        val throwable: Throwable
    ) : AddToBookshelfListEvent()
}
