/*
 * Pairs a bookshelf item with its download status, making one row of the per-book download edit
 * list.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import jp.quatenex.linemanga.android.data.download.DownloadStatus

data class BookDownloadEditByBookItem(
    val item: BookShelfItem,                    // 本データ (ダウンロードリストアイテム)
    val downloadStatus: DownloadStatus          // 本データのダウンロード状況
)
