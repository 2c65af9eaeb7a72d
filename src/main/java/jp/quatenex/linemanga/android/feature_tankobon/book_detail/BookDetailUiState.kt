/*
 * Immutable state for the book detail screen. Its defaults describe an empty screen that is not
 * loading, and each change is made by copying into a new value.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.MissionSticker
import jp.quatenex.linemanga.android.data.Review

data class BookDetailUiState(
    val initialBookIndex: Int = -1,
    val loadingCount: Int = 0,
    val isNoDistribution: Boolean = false,
    val thumbnails: List<BookThumbnails> = emptyList(),
    val book: Book? = null,
    val wishListed: Boolean = false,
    val bookDownloading: Boolean = false,
    val freeBookDownloading: Boolean = false,
    val campaignFinishedOn: String? = null,
    val missionSticker: MissionSticker? = null,
    val reviewCount: Int? = null,
    val reviews: List<Review>? = null,
    val events: List<BookDetailEvent> = emptyList(),
    val count: Int = 0
) {
    /**
     * True for any positive count. A count of 2 still reads as loading until it falls to 0, and a
     * negative count reads as not loading.
     */
    fun isLoading(): Boolean = loadingCount > 0
}
