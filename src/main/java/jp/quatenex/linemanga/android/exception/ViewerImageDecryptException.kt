/*
 * Builds its message from the book id, page index, fromFile, url and cause, and also keeps the
 * cause as its own.
 */
package jp.quatenex.linemanga.android.exception

class ViewerImageDecryptException(
    bookId: String,
    pageIndex: Int,
    fromFile: Boolean,
    url: String,
    cause: Throwable
) : ViewerImageException(
    "viewer image decrypt error: bookId=$bookId, pageIndex=$pageIndex, fromFile=$fromFile, url=$url, cause=$cause",
    cause
)
