/*
 * Fills a lazy list with one row per boost entry, then a footer row only when showFooter is true;
 * invoke runs with the LazyListScope being built.
 */
package app.callbacks4

import androidx.compose.foundation.lazy.LazyListScope
import jp.quatenex.linemanga.android.feature_mymenu.ChargeBoostItemLambda
import jp.quatenex.linemanga.android.feature_mymenu.ChargeBoostKeyLambda
import jp.quatenex.linemanga.android.feature_mymenu.ChargeBoostLambda1

class ChargeBoostItemListContent(
    val boostList: List<Any>,
    val showFooter: Boolean,
    val selectedIndex: Int,
    val onItemClick: () -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // The content-type and row functions both index into boostList, so the count must be its
        // size; a null key leaves rows keyed by position.
        p1.items(
            count = boostList.size,
            key = null,
            contentType = ChargeBoostKeyLambda(boostList),
            itemContent = ChargeBoostItemLambda(boostList, selectedIndex, onItemClick)
        );
        if (showFooter) {
            p1.item(
                content = ChargeBoostLambda1
            )
        }
    }
}
