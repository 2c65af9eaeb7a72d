/*
 * Fills a lazy list with one row per present, followed by one trailing row that is always added.
 * Each row's renderer gets the context, dummyList, divider flag, selection index and both click
 * callbacks, while content types come from presentList alone.
 */
package app.callbacks4

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import jp.quatenex.linemanga.android.data.Present
import jp.quatenex.linemanga.android.feature_mymenu.PresentItemLambda
import jp.quatenex.linemanga.android.feature_mymenu.PresentKeyLambda
import jp.quatenex.linemanga.android.feature_mymenu.presentScreenLambda1

class PresentListContent(
    val presentList: List<Any>,
    val context: Context,
    val dummyList: List<Any>,
    val showDivider: Boolean,
    val onItemClick: (Present) -> Unit,
    val selectedIndex: Int,
    val onSendClick: () -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // The count comes from presentList, so dummyList plays no part in how many rows exist.
        p1.items(
            count = presentList.size,
            key = null,
            contentType = PresentKeyLambda(presentList),
            itemContent = PresentItemLambda(
                presentList,
                context,
                dummyList,
                showDivider,
                onItemClick,
                selectedIndex,
                onSendClick
            )
        );
        p1.item(
            content = presentScreenLambda1
        )
    }
}
