/*
 * A closed set of one-off screen events: two dialog requests that carry no data, and an error that
 * wraps the Throwable to report.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

sealed class AddToBookshelfByProductEvent {
    object ShowAddAllBookDialog : AddToBookshelfByProductEvent()

    object ShowOrderSortDialog : AddToBookshelfByProductEvent()

    data class Error(val throwable: Throwable) : AddToBookshelfByProductEvent()
}
