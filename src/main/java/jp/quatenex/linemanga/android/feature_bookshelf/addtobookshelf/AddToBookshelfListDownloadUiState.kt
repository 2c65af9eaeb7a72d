/*
 * Immutable state for the bookshelf download list: loading, error and all-downloading flags,
 * optional download data and queued events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownload

data class AddToBookshelfListDownloadUiState(
    val isLoading: Boolean = false,
    val addToBookshelfDownload: AddToBookshelfDownload? = null,
    val errorShow: Boolean = false,
    val isAllDownloading: Boolean = false,
    val events: List<AddToBookshelfListDownloadEvent> = emptyList()
)
