/*
 * Lazy-list item that shows the recommendation footer, passing the more-click callback and log
 * sender through unchanged; the item scope goes unused.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductRecommendFooter

internal class ReadHistoryViewItem7(
    val onMoreClick: () -> Unit,
    val logSender: ReadProductLogSender
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ReadProductRecommendFooter(
            onMoreClick,
            logSender
        )
    }
}
