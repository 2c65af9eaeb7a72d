/*
 * Draws one entry of the subscribed-author row as a SubscribedAuthorsCarouselSet, with edge
 * padding chosen by index and a remembered click handler that passes the product and its index to
 * onItemClick.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.layout.modifier.RecommendItemActionHandler
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.SubscribedAuthorsCarouselSet
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

/**
 * Draws one carousel entry; horizontalPadding is the outer horizontal padding.
 */
internal class SubscribedAuthorItemContentLambda(
    private val items: List<SubscribedAuthorProduct>,
    private val horizontalPadding: Dp,
    private val author: HomeRecommendComponentItem.SubscribedAuthor,
    private val onItemClick: RecommendItemActionHandler
) {

    @Composable
    operator fun invoke(index: Int) {
        // index must be below items.size. For three items, index 0 gets start padding, index 2
        // gets end padding and index 1 gets none, while a single item gets both.
        val product = items[index]
        // Only the first and the last item get the outer horizontal padding.
        val paddingModifier =
            Modifier.padding(start = if (index == 0) horizontalPadding else 0.dp, end = if (index != author.list.size - 1) 0.dp else horizontalPadding)
        // The click lambda is rebuilt only when onItemClick, product or index changes.
        val onClick = remember(onItemClick, product, index) {
            { onItemClick.invoke(product, index) }
        }
        val clickModifier = paddingModifier.debouncingOnClick(onClick, true)
        // A null name is shown as an empty string, and thumbnails go through getOrEmpty.
        SubscribedAuthorsCarouselSet(
            product.validThumbnails.getOrEmpty(),
            product.name ?: "",
            product.countString,
            clickModifier
        )
    }
}
