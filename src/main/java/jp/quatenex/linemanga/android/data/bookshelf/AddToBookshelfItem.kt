/*
 * Pairs a shelf item with a flag saying whether it is added.
 */
package jp.quatenex.linemanga.android.data.bookshelf

data class AddToBookshelfItem(val item: BookShelfItem, val isAdd: Boolean)
