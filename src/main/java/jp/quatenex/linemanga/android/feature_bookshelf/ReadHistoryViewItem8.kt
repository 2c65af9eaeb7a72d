package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem

internal class ReadHistoryViewItem8(
    val logSender: ReadProductLogSender,
    val items: List<BookshelfRecommendItem>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The same spacer as the subscriptions tab's: each page of items is logged once, and the
        // 82dp spacer is its only visible content.
        SubscriptionsViewSpacerItem(logSender, items).invoke(scope)
    }
}
