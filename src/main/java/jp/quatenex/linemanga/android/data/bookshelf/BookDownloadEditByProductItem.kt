/*
 * Compose-stable per-product download row summarising its books' counts, state flags and progress.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import androidx.compose.runtime.Immutable

@Immutable
data class BookDownloadEditByProductItem(
    val item: BookShelfItem,                    // 対表データ
    val bookCount: Int,                         // 対表に紐づく本データの数
    val downloadedCount: Int,                   // 対表に紐づく本データのダウンロード完了数
    val isDownloading: Boolean,                 // ダウンロード中か
    val suspending: Boolean,                    // 中断中か
    val waiting: Boolean,                       // 待機中か
    val progress: Float,                        // 進捗率
) {
    /**
     * True when downloadedCount equals bookCount, e.g. 3 of 3, and also for 0 of 0.
     */
    fun isAllDownloaded() = bookCount == downloadedCount
}
