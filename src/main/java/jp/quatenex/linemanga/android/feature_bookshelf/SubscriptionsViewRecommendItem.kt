/*
 * Wraps a recommendation as a lazy-list item whose content is only ReadProductRecommendHeader for
 * that data; the LazyItemScope receiver goes unused.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductRecommendHeader

class SubscriptionsViewRecommendItem(private val recommendation: BookshelfRecommendComponentData): @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        ReadProductRecommendHeader(recommendation)
    }

}
