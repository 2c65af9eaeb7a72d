package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab

/**
 * initialSelectedTab stays null until restored; events hold pending events until removeEvent drops
 * them.
 */
data class BookshelfUiState(
    val isEditMode: Boolean = false,
    val isToolbarEditTextShow: Boolean = true,
    val initialSelectedTab: BookshelfTab? = null,
    val events: List<BookshelfEvent> = emptyList()
)
