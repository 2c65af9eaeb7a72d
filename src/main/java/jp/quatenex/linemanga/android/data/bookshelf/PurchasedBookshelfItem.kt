/*
 * Describes a purchased bookshelf entry for display: its item, title, download state, counts and
 * progress. @Immutable marks it as stable for Compose, and every field after isShowSeriesMark
 * defaults to false or zero.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import androidx.compose.runtime.Immutable

@Immutable
data class PurchasedBookshelfItem(
    val item: BookShelfItem,
    val isDownloaded: Boolean,
    val itemTitle: String,
    // シリーズマークを表示するかしないか
    val isShowSeriesMark: Boolean = false,
    val isDownloading: Boolean = false,
    val isAllPeriodic: Boolean = false,
    val hasFixedTermBook: Boolean = false,
    val downloadingCount: Int = 0,
    val suspendingCount: Int = 0,
    val waitingCount: Int = 0,
    val downloadProgress: Float = 0f
)
