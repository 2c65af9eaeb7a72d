/*
 * Fixed message listing the book id, page index and url, with no cause attached.
 */
package jp.quatenex.linemanga.android.exception

class ViewerImageDecodeException(bookId: String, pageIndex: Int, url: String) :
    ViewerImageException(
        "viewer image decode error: bookId=$bookId, pageIndex=$pageIndex, url=$url"
    )
