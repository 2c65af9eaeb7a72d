/*
 * Content type lambda that checks the index against items and always returns null.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

class PurchasedBookshelfItemTypeLambda(
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
