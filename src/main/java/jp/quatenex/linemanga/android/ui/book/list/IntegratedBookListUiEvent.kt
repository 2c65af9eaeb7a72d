/*
 * A closed set of actions the book list screen reacts to. Because it is sealed, a when expression
 * over it can cover all five cases without an else.
 */
package jp.quatenex.linemanga.android.ui.book.list

import jp.quatenex.linemanga.android.data.Book

sealed class IntegratedBookListUiEvent {
    object ShowReversedList : IntegratedBookListUiEvent()
    class ScrollToLastReadIndex(val index: Int) : IntegratedBookListUiEvent()
    class GoToOriginalPeriodicViewer(val bookId: String) : IntegratedBookListUiEvent()
    class GoToProgressiveBookViewer(val bookId: String, val noRelatedBooks: Boolean) : IntegratedBookListUiEvent()
    /**
     * The book may be null.
     */
    class GoToStoreViewerAfterPurchase(val book: Book?) : IntegratedBookListUiEvent()
}
