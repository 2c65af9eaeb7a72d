package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct

class ReadHistoryItemKey5(
    val exceptDeletedItems: List<ReadProduct>
) : (Int) -> Any? {
    /**
     * Index must be within exceptDeletedItems; otherwise the lookup throws before null is
     * returned.
     */
    override fun invoke(index: Int): Any? {
        // Items have no content type; only the index is looked up.
        exceptDeletedItems[index]
        return null
    }
}
