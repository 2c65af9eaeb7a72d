/*
 * Defines the rows of the periodic purchase screen, each tagged with a view type and comparable
 * for list diffing. Product and book rows count as the same item when their shelf data ids match,
 * and as unchanged only when fully equal. Companion helpers search book rows and count header
 * rows.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic

import jp.quatenex.linemanga.android.data.recyclerview.DiffItem
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

abstract class Record(val viewType: ViewType) : DiffItem<Record> {
    data class HeaderRecord(val isSeriesMode: Boolean) : Record(ViewType.Header) {
        override fun areContentsTheSame(newItem: Record): Boolean {
            return newItem as? HeaderRecord == this
        }

        override fun areItemsTheSame(newItem: Record): Boolean {
            // Item identity also uses full equality, so a header whose series flag changes is
            // treated as a new item.
            return newItem as? HeaderRecord == this
        }
    }

    data class ProductRecord(val bookShelfData: BookShelfData) : Record(ViewType.Product) {
        override fun areContentsTheSame(newItem: Record): Boolean {
            return newItem as? ProductRecord == this
        }

        override fun areItemsTheSame(newItem: Record): Boolean {
            return newItem is ProductRecord && newItem.bookShelfData.id == bookShelfData.id
        }
    }

    data class BookRecord(var bookShelfData: BookShelfData) : Record(ViewType.Book) {
        override fun areContentsTheSame(newItem: Record): Boolean {
            return newItem as? BookRecord == this
        }

        override fun areItemsTheSame(newItem: Record): Boolean {
            return newItem is BookRecord && newItem.bookShelfData.id == bookShelfData.id
        }
    }

    companion object {
        /**
         * Searches book rows only, so a product row with the same id is ignored; returns null when
         * nothing matches.
         */
        fun findBookById(list: List<Record>, id: String): BookShelfData? {
            return list
                .filterIsInstance<BookRecord>()
                .find { it.bookShelfData.id == id }
                ?.let { it.bookShelfData }
        }

        fun countHeaderRecords(list: List<Record>): Int {
            return list.filterIsInstance<HeaderRecord>().size
        }
    }

    enum class ViewType {
        Header,
        Product,
        Book;

        companion object
    }
}
