package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem

class SubscriptionsViewSpacerItem(val logSender: ReadProductLogSender, private val items: List<BookshelfRecommendItem>): @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // This runs on every composition of the spacer, so a recomposition or scrolling back into
        // view logs the impressions again.
        logSender.logRecommendImpressions(items)
        Spacer(Modifier.height(82.dp))
    }

}
