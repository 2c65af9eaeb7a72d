/*
 * Fills a lazy list with the gift-ticket screen for one genre: an optional genre header, then
 * either an empty-state row or one row per ticket followed by a footer spacer. Each instance is
 * bound to one items list and genre, so a new selection needs a new instance before the rows
 * change.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.api.response.GiftTicketListItem
import jp.quatenex.linemanga.android.data.bookshelf.GenreGiftTicketList
import jp.quatenex.linemanga.android.data.bookshelf.GiftTicketListGenre
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class MyGiftViewContent(
    private val genreGiftTicketList: GenreGiftTicketList,
    private val items: List<GiftTicketListItem>,
    private val onGenreClick: (GiftTicketListGenre) -> Unit,
    private val genre: GiftTicketListGenre,
    private val onPushNotificationClick: () -> Unit,
    private val onItemClick: (GiftTicketListItem, Int, GiftTicketListGenre) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.run {
            // The header is kept whenever isAllEmpty is false, even if this genre's items are
            // empty, so onGenreClick stays reachable from the empty state.
            if (!genreGiftTicketList.isAllEmpty) {
                item {
                    GiftTicketHeaderView(onGenreClick, genre, genreGiftTicketList)
                }
            }
            if (items.isEmpty()) {
                item {
                    GiftTicketEmptyView(genre, onPushNotificationClick)
                }
            } else {
                itemsIndexed(
                    items = items
                ) { index, giftTicket ->
                    GiftTicketItemView(index, giftTicket, onItemClick, genre)
                    // The divider sits inside the same lazy item as its ticket, so every ticket,
                    // including the last, scrolls with its own divider below it.
                    MangaDivider(
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
                    )
                }
                // The footer spacer is added only in the non-empty branch; the empty-state row
                // stands alone.
                item(content = footerSpacerContent)
            }
        }
    }
}
