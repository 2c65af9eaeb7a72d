package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem

internal class ReadHistoryViewItem8(
    val logSender: ReadProductLogSender,
    val items: List<BookshelfRecommendItem>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Impressions for every item are logged each time this item composes or recomposes. The
        // 82dp spacer is its only visible content.
        logSender.logRecommendImpressions(items)
        Spacer(Modifier.height(82.dp))
    }
}
