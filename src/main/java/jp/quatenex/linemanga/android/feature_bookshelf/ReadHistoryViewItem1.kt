package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2
import jp.quatenex.linemanga.android.feature_bookshelf.component.InfinityNewEpisodeView3

/**
 * Lazy-list item that draws the new-episode row over itemCount books, passing clicks and logging
 * straight through.
 */
internal class ReadHistoryViewItem1(
    val itemCount: Int,
    val books: List<BookWithCampaign2>,
    val onItemClick: (BookWithCampaign2) -> Unit,
    val logSender: ReadHistoryLogSender
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        InfinityNewEpisodeView3(itemCount, books, onItemClick, logSender)
    }
}
