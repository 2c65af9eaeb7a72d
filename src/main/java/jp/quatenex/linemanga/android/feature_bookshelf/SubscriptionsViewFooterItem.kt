package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductRecommendFooter

/**
 * List item for the recommendation footer; both callbacks go straight to
 * ReadProductRecommendFooter.
 */
class SubscriptionsViewFooterItem(private val onMoreClick: () -> Unit, private val logSender: ReadProductLogSender): @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ReadProductRecommendFooter(onMoreClick, logSender)
    }

}
