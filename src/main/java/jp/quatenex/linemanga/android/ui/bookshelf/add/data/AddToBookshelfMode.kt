/*
 * Three modes, each with a search flag and screen and menu names. Both product modes enable search
 * and share names, while the book-list mode disables search.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.add.data

enum class AddToBookshelfMode(
    val searchEnable: Boolean,
    val screenName: String,
    val menuName: String
) {
    PRODUCT_LIST_MODE(true, "bookshelf_add_product", "bookshelf_add_product"),
    PRODUCT_SEARCH_MODE(true, "bookshelf_add_product", "bookshelf_add_product"),
    BOOK_LIST_MODE(false, "bookshelf_add_book", "bookshelf_add_book");

    companion object
}
