/*
 * Groups per-product shelf-add entries with a remaining count and purchased total.
 */
package jp.quatenex.linemanga.android.data.bookshelf

data class AddToBookshelfByProduct(
    val list: MutableList<AddToBookshelfByProductItem>,
    val remainCount: Int,
    val totalPurchasedCount: Int
)
