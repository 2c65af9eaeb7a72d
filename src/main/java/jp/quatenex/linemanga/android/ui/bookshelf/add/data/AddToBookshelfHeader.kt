/*
 * Header data: the chosen ordering plus an optional count text.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.add.data

data class AddToBookshelfHeader(
    @JvmField val ordering: AddToBookshelfOrdering,
    @JvmField val count: String?
)
