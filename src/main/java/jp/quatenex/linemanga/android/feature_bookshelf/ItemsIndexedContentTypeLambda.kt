package jp.quatenex.linemanga.android.feature_bookshelf

// Looks up the item at the index and reports no content type.
class ItemsIndexedContentTypeLambda(private val items: List<*>): (Int) -> Any? {
    /**
     * The lookup still runs, so an index outside items throws before null is returned.
     */
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }

}
