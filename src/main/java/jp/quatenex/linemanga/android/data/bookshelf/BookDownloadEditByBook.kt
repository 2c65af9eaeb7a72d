/*
 * Per-book download edit rows with the remaining download allowance.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import jp.quatenex.linemanga.android.data.download.DownloadStatus

data class BookDownloadEditByBook(
    val list: List<BookDownloadEditByBookItem>,
    val downloadRemainCount: Int // 残りダウンロード可能な上限数
) {

    /**
     * True if some row is downloading with a status other than NOT_FOUND; an empty list gives
     * false.
     */
    fun hasDownloadingItem() =
        list.any { it.item.isDownloading() && it.downloadStatus != DownloadStatus.NOT_FOUND }
}
