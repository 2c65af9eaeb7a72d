package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.data.bookshelf.GenreGiftTicketList
import jp.quatenex.linemanga.android.data.bookshelf.GiftTicketListGenre

/**
 * Builds the gift list: an optional genre header, then either an empty screen or the tickets plus
 * a footer.
 */
class MyGiftViewContent(
    private val genreGiftTicketList: GenreGiftTicketList,
    private val items: List<GiftTicket>,
    private val onItemClick: (GiftTicketListGenre) -> Unit,
    private val genre: GiftTicketListGenre,
    private val onEmptyClick: () -> Unit,
    private val itemContent: (GiftTicket, GiftTicketListGenre, Int) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.run {
            // The header is dropped only when every genre is empty, so it stays visible while just
            // the selected genre has no tickets.
            if (!genreGiftTicketList.isAllEmpty) {
                item {
                    GiftHeader(
                        modifier = Modifier.then(giftHeaderModifier),
                        giftTickets = genreGiftTicketList,
                        genre = genre,
                        onSelectedGenre = onItemClick
                    )
                }
            }
            // An empty selected genre shows the empty screen instead of the tickets and the
            // footer.
            if (items.isEmpty()) {
                item {
                    GiftEmptyScreen(
                        modifier = Modifier.then(giftEmptyContentModifier),
                        genre = genre,
                        onAction = onEmptyClick
                    )
                }
            } else {
                itemsIndexed(
                    items = items
                ) { index, giftTicket ->
                    GiftTicketItem(
                        giftTicket = giftTicket,
                        onClick = { itemContent(giftTicket, genre, index) }
                    )
                }
                item {
                    MyGiftFooter(
                        modifier = Modifier.then(footerSpacerModifier)
                    )
                }
            }
        }
    }
}
