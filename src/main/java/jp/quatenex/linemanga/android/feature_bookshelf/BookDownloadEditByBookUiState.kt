/*
 * Holds the screen state: book data, which stays null until loaded, an all-downloading flag, and
 * pending events, empty by default.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.Stable
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByBook

@Stable
data class BookDownloadEditByBookUiState(
    val bookDownloadEditByBook: BookDownloadEditByBook? = null,
    val isAllDownloading: Boolean = false,
    val events: List<BookDownloadEditByBookEvent> = emptyList(),
)
