/*
 * Genres that GenreGiftTicketList.genreList maps onto its all, received and unreceived lists.
 */
package jp.quatenex.linemanga.android.data.bookshelf

enum class GiftTicketListGenre {
    ALL,
    RECEIVED,
    UNRECEIVED
}
