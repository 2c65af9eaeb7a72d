package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook

class PurchasedByIntegratedIdBookItemType(
    private val items: List<PurchasedByIntegratedIdBook>,
) : (Int) -> Any? {
    // No content type is used; the item is only looked up for the index.
    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException for an index outside items.
        items[index]
        return null
    }
}
