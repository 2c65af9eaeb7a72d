package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.feature_bookshelf.component.InfinityNewEpisodeView

/**
 * List item content that renders the new-episode row over bookCount books, handing every stored argument to
 * InfinityNewEpisodeView unchanged.
 */
class SubscriptionsViewNewEpisodeItem(val bookCount: Int, val books: List<BookWithCampaign>, val onItemClick: (BookWithCampaign) -> Unit, val logSender: SubscriptionsLogSender): @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        InfinityNewEpisodeView(bookCount, books, onItemClick, logSender)
    }

}
