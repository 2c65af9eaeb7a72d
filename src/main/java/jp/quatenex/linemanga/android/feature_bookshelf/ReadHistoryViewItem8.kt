package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem

internal class ReadHistoryViewItem8(
    val logSender: ReadProductLogSender,
    val items: List<BookshelfRecommendItem>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The logged items are saved with this list item, so neither a recomposition nor scrolling
        // back into view logs them again. A new page of items, after "more", is logged once. The
        // 82dp spacer is its only visible content.
        val loggedIds = rememberSaveable { mutableStateOf(listOf<String>()) }
        LaunchedEffect(items) {
            val ids = items.map { it.product.productId }
            if (loggedIds.value != ids) {
                loggedIds.value = ids
                logSender.logRecommendImpressions(items)
            }
        }
        Spacer(Modifier.height(82.dp))
    }
}
