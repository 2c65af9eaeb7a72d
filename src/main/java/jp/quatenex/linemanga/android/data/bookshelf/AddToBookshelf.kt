/*
 * Holds a mutable list of shelf-add entries plus a remaining count.
 */
package jp.quatenex.linemanga.android.data.bookshelf

data class AddToBookshelf(
    val list: MutableList<AddToBookshelfItem>,
    val remainCount: Int
)
