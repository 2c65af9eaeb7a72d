/*
 * Adds one lazy-list item per product of a custom tag and chooses between two item layouts. invoke
 * is handed to a LazyListScope builder. Kind 0 uses the activity-type key, content-type and
 * content helpers, and any other kind uses the big-layout ones. In both branches the keys come
 * from an ItemKeyComposeDispatcher bound to the row index, and the item content receives the
 * spacing, padding, tag and action handler.
 */
package analytics.logging

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.layout.modifier.RecommendItemActionHandler
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.home.component.ActivityTypeItemsIndexed1
import jp.quatenex.linemanga.android.feature_recommend.home.component.ActivityTypeItemsIndexed2
import jp.quatenex.linemanga.android.feature_recommend.home.component.ActivityTypeItemsIndexed3
import jp.quatenex.linemanga.android.feature_recommend.home.component.BigCustomItemsIndexed1
import jp.quatenex.linemanga.android.feature_recommend.home.component.BigCustomItemsIndexed2
import jp.quatenex.linemanga.android.feature_recommend.home.component.BigCustomItemsIndexed3

// Fills a LazyRow with the products of a custom tag; kind picks the activity-type or the big layout.
class CustomTagRowBuilder(
    val tag: HomeRecommendComponentItem.CustomTag,
    val index: Int,
    val spacing : Float,
    val content : Function2<*, *, *>,
    val padding : Float,
    val kind: Int
) : (LazyListScope) -> Unit {
    /**
     * content is cast to RecommendItemActionHandler while the arguments of items are evaluated, so
     * a function of any other type throws ClassCastException before any item is added.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyListScope) {
       when (kind) {
           0 -> {
               val items = tag.list
               // The item count is the list size, so an empty tag adds no items. Keys come from
               // ItemKeyComposeDispatcher kind 1, which maps (position, product) to
               // ListItemImpKey(index, position).
               p1.items(
                   items.size,
                   key = ActivityTypeItemsIndexed1(ItemKeyComposeDispatcher(index, 1), items),
                   contentType = ActivityTypeItemsIndexed2(items, tag),
                   itemContent = composableLambdaInstance(
                       -1091073711,
                       true,
                       ActivityTypeItemsIndexed3(items, spacing, tag, content as RecommendItemActionHandler, padding)
                   ) as @Composable LazyItemScope.(Int) -> Unit
               )
           }
           else -> {
               val items = tag.list
               // This branch has the same shape as kind 0 but uses the big-layout helpers and
               // ItemKeyComposeDispatcher kind 2. Both kinds build equal ListItemImpKey values for
               // the same index and position.
               p1.items(
                   items.size,
                   key = BigCustomItemsIndexed1(ItemKeyComposeDispatcher(index, 2), items),
                   contentType = BigCustomItemsIndexed2(items, tag),
                   itemContent = composableLambdaInstance(
                       -1091073711,
                       true,
                       BigCustomItemsIndexed3(items, spacing, tag, content as RecommendItemActionHandler, padding)
                   ) as @Composable LazyItemScope.(Int) -> Unit
               )
           }
       }
    }
}
