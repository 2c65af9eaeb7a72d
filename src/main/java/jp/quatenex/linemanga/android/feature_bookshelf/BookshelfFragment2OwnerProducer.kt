/*
 * Returns the wrapped fragment itself, typed as Any, on each call.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

class BookshelfFragment2OwnerProducer(
    private val fragment: BookshelfFragment2
) : Function0<Any?> {
    override fun invoke(): Any? = fragment
}
