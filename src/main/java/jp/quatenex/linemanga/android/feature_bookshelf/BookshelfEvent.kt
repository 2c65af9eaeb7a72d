/*
 * Sealed set of bookshelf one-off events: show the menu tutorial popup, or open a given tab.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab

sealed class BookshelfEvent {
    data object ShowMenuTutorialPopup : BookshelfEvent()

    data class OnOpenBookshelfTab(val tab: BookshelfTab) : BookshelfEvent()
}
