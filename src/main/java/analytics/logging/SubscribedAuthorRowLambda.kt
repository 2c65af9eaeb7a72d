/*
 * Fills a LazyListScope with one row per entry of the subscribed author's list. The key,
 * content-type and item-content lambdas it wires all read that same list.
 */
package analytics.logging

import androidx.compose.foundation.lazy.LazyListScope
import app.layout.modifier.RecommendItemActionHandler
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.home.component.SubscribedAuthorItemContentLambda
import jp.quatenex.linemanga.android.feature_recommend.home.component.SubscribedAuthorContentTypeLambda
import jp.quatenex.linemanga.android.feature_recommend.home.component.SubscribedAuthorKeyLambda
import androidx.compose.ui.unit.dp

class SubscribedAuthorRowLambda(
    private val author: HomeRecommendComponentItem.SubscribedAuthor,
    private val index: Int,
    private val spacing: Float,
    private val slot: RecommendItemActionHandler,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Because count is list.size, an empty list adds no rows.
        val list = author.list
        // The key lambda forwards each position and product to ItemKeyComposeDispatcher, built
        // with this row's index, and applies !! to the result, so a null key throws
        // NullPointerException. The spacing Float is turned into Dp for every item.
        scope.items(
            count = list.size,
            key = SubscribedAuthorKeyLambda({ i, product -> ItemKeyComposeDispatcher(index, 0x11).invoke(i, product)!! }, list),
            contentType = SubscribedAuthorContentTypeLambda(list, author),
            itemContent = { i -> SubscribedAuthorItemContentLambda(list, spacing.dp, author, slot).invoke(i) },
        )
    }
}
