package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct

class ReadHistoryItemKey2(
    val items: List<ReadProduct>
) : (Int) -> Any? {
    /**
     * Index must be within items; an out-of-range index throws before null is returned.
     */
    override fun invoke(index: Int): Any? {
        // Items have no content type; only the index is looked up.
        items[index]
        return null
    }
}
