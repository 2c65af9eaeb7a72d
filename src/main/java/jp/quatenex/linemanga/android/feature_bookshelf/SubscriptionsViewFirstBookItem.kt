/*
 * Fills one lazy-list item with a NewEpisodeView for the first book in books. The view sits inside
 * a full-width box padded by the common side margin at start and end and by 9dp at the top.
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
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.feature_bookshelf.component.NewEpisodeView

class SubscriptionsViewFirstBookItem(private val books: List<BookWithCampaign>, private val onItemClick: (BookWithCampaign) -> Unit, private val logSender: SubscriptionsLogSender) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val padding = dimensionResource(R.dimen.common_side_margin)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 9.dp,
                    start = padding,
                    end = padding,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // first() throws NoSuchElementException when books is empty, so this item may only be
            // added for a non-empty list; later books are not shown here.
            books.first().apply { NewEpisodeView(this, onItemClick, logSender) }
        }
    }
}
