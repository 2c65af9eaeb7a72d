/*
 * Holds one purchased book for display, with its row thumbnail ratio and an optional download
 * status that defaults to null.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import androidx.compose.runtime.Stable
import jp.quatenex.linemanga.android.data.download.DownloadStatus

@Stable
data class PurchasedByIntegratedIdBook(
        val item: BookShelfItem,
        val rowThumbRatio: Float,
        val downloadStatus: DownloadStatus? = null
)
