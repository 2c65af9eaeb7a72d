/*
 * Keeps gift ticket items split into all, received and unreceived lists, and returns one of them
 * by genre.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import jp.quatenex.linemanga.android.data.api.response.GiftTicketListItem

data class GenreGiftTicketList(
    val allList: List<GiftTicketListItem>,
    val receivedList: List<GiftTicketListItem>,
    val unReceivedList: List<GiftTicketListItem>
) {
    /**
     * The when covers every enum constant, so a new genre will not compile until it is mapped
     * here.
     */
    fun genreList(genre: GiftTicketListGenre) = when (genre) {
        GiftTicketListGenre.ALL -> allList
        GiftTicketListGenre.UNRECEIVED -> unReceivedList
        GiftTicketListGenre.RECEIVED -> receivedList
    }

    val isAllEmpty: Boolean
        get() = allList.isEmpty() && receivedList.isEmpty() && unReceivedList.isEmpty()
}
