/*
 * Two orderings for add-to-shelf lists: by purchase date or by product name.
 */
package jp.quatenex.linemanga.android.data.bookshelf

enum class AddToBookshelfSortType {
    PURCHASE_DATE, PRODUCT_NAME
}
