/*
 * Draws a single new-episode card for the first book, inset by the common side margin with a 9dp
 * top gap, and passes clicks and logging straight to NewEpisodeView3.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2
import jp.quatenex.linemanga.android.feature_bookshelf.component.NewEpisodeView3

internal class ReadHistoryViewItem2(
    val books: List<BookWithCampaign2>,
    val onItemClick: (BookWithCampaign2) -> Unit,
    val logSender: ReadHistoryLogSender
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The same side margin insets the read-history dividers, so the card lines up with the
        // rows below.
        val commonSideMargin = dimensionResource(R.dimen.common_side_margin)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = commonSideMargin, top = 9.dp, end = commonSideMargin),
            contentAlignment = Alignment.TopStart
        ) {
            // first() throws on an empty list, so this item may only be added when books has at
            // least one entry; any later books are not drawn.
            NewEpisodeView3(
                books.first(),
                onItemClick,
                logSender
            )
        }
    }
}
