/*
 * Holds the rows and a queue of pending events, both empty by default; @Stable lets Compose skip
 * recomposition when the state is unchanged.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.Stable
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByProductItem

@Stable
data class BookDownloadEditByProductUiState(
    val list: List<BookDownloadEditByProductItem> = emptyList(),
    val events: List<BookDownloadEditByProductEvent> = emptyList()
)
