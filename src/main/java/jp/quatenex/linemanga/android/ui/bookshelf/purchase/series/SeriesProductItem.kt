package jp.quatenex.linemanga.android.ui.bookshelf.purchase.series

import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

/**
 * Wraps one product for the diffing list; the item check treats two items as the same when their
 * product ids match.
 */
class SeriesProductItem(val product: Product) : DiffItem<SeriesProductItem> {

    override fun areItemsTheSame(newItem: SeriesProductItem) = product.id == newItem.product.id

    override fun areContentsTheSame(newItem: SeriesProductItem) = product == newItem.product

    override fun toString() = "SeriesProductItem(product=$product)"

    /**
     * Equality compares the whole product, as does the contents check above.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeriesProductItem) return false
        if (product != other.product) return false
        return true
    }

    override fun hashCode() = product.hashCode()
}
