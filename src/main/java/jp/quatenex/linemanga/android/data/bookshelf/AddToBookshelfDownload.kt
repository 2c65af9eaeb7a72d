/*
 * Wraps downloadable shelf-add entries with a remaining download count.
 */
package jp.quatenex.linemanga.android.data.bookshelf

data class AddToBookshelfDownload(
    val list: MutableList<AddToBookshelfDownloadItem>,
    val downloadRemainCount: Int
) {
    /**
     * Gives false for an empty list and true once any entry is downloading.
     */
    fun hasDownloadingItem(): Boolean {
        return this.list.any { item ->  item.isDownloading }
    }
}
