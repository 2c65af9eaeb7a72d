/*
 * Holds three callbacks for the purchased bookshelf list. One writes series and tag parameters
 * into a WebtoonParamBuilder, and two emit LazyListScope items rendered with LogOverlayItem. The
 * two list builders are identical except for the argument given to LogOverlayItemKey.
 */
package app.interaction

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.compose.wrappers.LogOverlayItemKey
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfLogSender
import jp.quatenex.linemanga.android.logoverlay.LogOverlayItem
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class BookshelfLazyListContent(
    private val lbf2025: Boolean,
    private val list: List<*>,
    // Click and impression events add the same params
    private val i: Int
) : (WebtoonParamBuilder) -> Unit{
    override fun invoke(builder: WebtoonParamBuilder) {
        // putParam takes the value first and the key second; the boolean becomes a flag through
        // PurchasedBookshelfLogSender's booleanToFlag extension, which with brings into scope.
        builder.putParam(
            with(PurchasedBookshelfLogSender) { (lbf2025).booleanToFlag() },
            "is_series"
        )
        builder.putParam(
            PurchasedBookshelfLogSender.toListParam(list),
            "tag_list"
        )
    }
}
class BookshelfLazyListContent2(
    private val list: List<Any?>,
    private val lbf2025:Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = list

        // Compose requires every key produced by LogOverlayItemKey to be unique within items, or
        // the list throws at runtime.
        scope.items(
            items,
            key = LogOverlayItemKey(1)
        ) { item ->
            LogOverlayItem(item, lbf2025)
        }
    }
}
class BookshelfLazyListContent3(
    private val list: List<Any?>,
    private val lbf2025: Boolean,
) : (LazyListScope) -> Unit{
    override fun invoke(scope: LazyListScope) {
        val items = list
        scope.items(
            items,
            key = LogOverlayItemKey(2)
        ) { item ->
            LogOverlayItem(item, lbf2025)
        }
    }
}
