/*
 * Immutable bookshelf screen state; defaults mean not editing, toolbar edit text shown, no initial
 * tab chosen and no pending events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab

data class BookshelfUiState(
    @JvmField val isEditMode: Boolean = false,
    @JvmField val isToolbarEditTextShow: Boolean = true,
    @JvmField val initialSelectedTab: BookshelfTab? = null,
    @JvmField val events: List<BookshelfEvent> = emptyList(),
    @JvmField val secondToggle: Boolean = false,
)
