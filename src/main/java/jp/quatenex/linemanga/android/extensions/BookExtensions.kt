package jp.quatenex.linemanga.android.extensions

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book

fun List<Book>.getShareUrls(context: Context, productId: String): List<String> {
    // Prefers the first unread book that has an id, otherwise the first book's id, which may
    // itself be null.
    val book = firstOrNull { !it.is_read }
    val bookId = if (book != null && book.id != null) {
        book.id
    } else {
        firstOrNull()?.id
    }

    // An empty list, or no usable id, yields no URLs.
    return if (!bookId.isNullOrEmpty()) {
        val webUrlHost = context.getString(R.string.web_url_host)

        listOf(
            "https://$webUrlHost/product/periodic?id=$productId",
            "https://$webUrlHost/book/viewer?id=$bookId"
        )
    } else {
        emptyList()
    }
}

/**
 * The current book's URL is always added first; the next book's URL is added only when getNextBook
 * returns one.
 */
fun Book.getViewerUrls(context: AppCompatActivity): ArrayList<String> {
    val nextBook = getNextBook()
    val path: String? = "book/viewer?id=${this.id}"
    val nextBookPath = nextBook?.let { "book/viewer?id=${it.id}" }

    val urls = ArrayList<String>()
    if (path != null) {
        urls.add("https://${context.getString(R.string.web_url_host)}/$path")
    }
    if (nextBookPath != null) {
        urls.add("https://${context.getString(R.string.web_url_host)}/$nextBookPath")
    }

    return urls
}
