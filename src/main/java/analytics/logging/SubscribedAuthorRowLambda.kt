package analytics.logging

import androidx.compose.foundation.lazy.LazyListScope
import app.layout.modifier.RecommendItemActionHandler
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.home.component.SubscribedAuthorItemContentLambda
import jp.quatenex.linemanga.android.feature_recommend.home.component.SubscribedAuthorItemContentTypeLambda
import jp.quatenex.linemanga.android.feature_recommend.home.component.SubscribedAuthorItemKeyLambda

/**
 * Adds one lazy-list item per entry in author.list, so an empty list adds nothing.
 */
class SubscribedAuthorRowLambda(
    private val author: HomeRecommendComponentItem.SubscribedAuthor,
    private val index: Int,
    private val spacing: Float,
    private val slot: RecommendItemActionHandler,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val list = author.list
        // The key, content-type and content lambdas all receive the same list, so each index
        // resolves to the same entry in all three.
        scope.items(
            count = list.size,
            key = SubscribedAuthorItemKeyLambda(
                ItemKeyComposeDispatcher(index, 0x11),
                list,
            ),
            contentType = SubscribedAuthorItemContentTypeLambda(list, author),
            itemContent = SubscribedAuthorItemContentLambda(list, spacing, author, slot),
        )
    }
}
