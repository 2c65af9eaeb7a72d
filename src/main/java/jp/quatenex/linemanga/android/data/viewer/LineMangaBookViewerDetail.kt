package jp.quatenex.linemanga.android.data.viewer

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product

/**
 * A book opened in the viewer with its product and the neighbouring books, from the book detail API.
 */
data class LineMangaBookViewerDetail(
    val book: Book?,
    val product: Product?,
    val nextBook: Book?,
    val prevBook: Book?,
)
