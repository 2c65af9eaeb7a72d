/*
 * Content-type function for the lazy thumbnail list: it indexes the list, throwing on a bad index,
 * and always returns null, so all items share one type.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import jp.quatenex.linemanga.android.data.BookThumbnails

internal class ThumbnailItemContentTypeLambda(
    private val list: List<BookThumbnails>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        list[index]
        return null
    }
}
