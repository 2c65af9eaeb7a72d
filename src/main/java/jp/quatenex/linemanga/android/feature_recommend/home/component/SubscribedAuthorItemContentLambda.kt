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
 * Draws one carousel entry; totalBooks is the outer horizontal padding.
 */
internal class SubscribedAuthorItemContentLambda(
    private val items: List<SubscribedAuthorProduct>,
    private val totalBooks: Dp,
    private val op: HomeRecommendComponentItem.SubscribedAuthor,
    private val inclusive: RecommendItemActionHandler
) {

    @Composable
    operator fun invoke(index: Int) {
        // With 3 items and 16.dp padding, index 0 gets start 16.dp, index 2 gets end 16.dp and
        // index 1 gets none; a lone item gets both.
        val product = items[index]
        // Only the first and the last item get the outer horizontal padding.
        val gifEmoticonPageMargins =
            Modifier.padding(start = if (index == 0) totalBooks else 0.dp, end = if (index != op.list.size - 1) 0.dp else totalBooks)
        // Remembered per handler, product and index, so recomposition reuses the same click
        // lambda.
        val onClick = remember(inclusive, product, index) {
            { inclusive.invoke(product, index) }
        }
        val clickQuerySubscriptionLambda = gifEmoticonPageMargins.debouncingOnClick(onClick, true)
        SubscribedAuthorsCarouselSet(
            product.validThumbnails.getOrEmpty(),
            product.name ?: "",
            product.countString,
            clickQuerySubscriptionLambda
        )
    }
}
