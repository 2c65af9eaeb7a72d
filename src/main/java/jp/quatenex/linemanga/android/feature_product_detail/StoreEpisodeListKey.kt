package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.Book

// Content type of the item at the given index; there is none, so it is always null.
internal class StoreEpisodeListKey(private val items: List<Book>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here, although the result is discarded.
        items[index]
        return null
    }
}
