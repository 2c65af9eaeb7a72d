/*
 * Exception for a failed viewer image download that keeps its inputs as properties, so
 * messageForPage can rebuild the message with a page index; the constructor's message has none.
 * Its cause is the network error, or else the other error, or else none.
 */
package jp.quatenex.linemanga.android.exception

class ViewerImageDownloadException(
    val bookId: String,
    val url: String,
    val networkError: Throwable?,
    val httpStatusCode: Int?,
    val otherError: Throwable?
) : ViewerImageException(
    message = buildMessage(
        bookId = bookId,
        pageIndex = null,
        url = url,
        networkError = networkError,
        httpStatusCode = httpStatusCode,
        otherError = otherError
    ),
    cause = networkError ?: otherError
) {
    fun messageForPage(pageIndex: Int?): String =
        buildMessage(bookId, pageIndex, url, networkError, httpStatusCode, otherError)

    companion object {
        // Uses the first reason present: networkError, then httpStatusCode, then otherError, which
        // prints as "null" when it is also absent. Example: bookId "b1", page 3, url "u" and
        // status 404 give "viewer image http error: bookId=b1, pageIndex=3, url=u,
        // httpStatusCode=404".
        fun buildMessage(
            bookId: String,
            pageIndex: Int?,
            url: String,
            networkError: Throwable?,
            httpStatusCode: Int?,
            otherError: Throwable?
        ): String {
            val pageSection = if (pageIndex != null) {
                "pageIndex=$pageIndex, "
            } else {
                ""
            }
            return if (networkError != null) {
                "viewer image network error: bookId=$bookId, $pageSection" +
                        "url=$url, networkError=$networkError"
            } else if (httpStatusCode != null) {
                "viewer image http error: bookId=$bookId, $pageSection" +
                        "url=$url, httpStatusCode=$httpStatusCode"
            } else {
                "viewer image download error: bookId=$bookId, $pageSection" +
                        "url=$url, otherError=$otherError"
            }
        }
    }
}
