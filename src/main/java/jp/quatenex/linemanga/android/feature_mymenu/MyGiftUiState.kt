package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.bookshelf.GenreGiftTicketList
import jp.quatenex.linemanga.android.data.bookshelf.GiftTicketListGenre

/**
 * @property isLoading true if data is loading.
 * @property genreMyGift fetched gift tickets by genre
 * @property genre selected genre
 * @property events pending events
 */
data class MyGiftUiState(
    val isLoading: Boolean = false,
    val genreMyGift: GenreGiftTicketList? = null,
    val genre: GiftTicketListGenre = GiftTicketListGenre.ALL,
    val events: List<MyGiftEvent> = listOf(),
)
