package app.callbacks4

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import jp.quatenex.linemanga.android.feature_mymenu.`ComposableSingletons$PresentScreenKt`
import jp.quatenex.linemanga.android.feature_mymenu.PresentItemLambda
import jp.quatenex.linemanga.android.feature_mymenu.PresentKeyLambda

/**
 * Fills a lazy list with one present row per entry, followed by a footer item.
 */
class PresentListContent(
    val presentList: List<Any>,
    val context: Context,
    val dummyList: List<Any>,
    val showDivider: Boolean,
    val onItemClick: (Int) -> Unit,
    val selectedIndex: Int,
    val onSendClick: () -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // Every row receives the same context, dummyList, divider flag, selection and callbacks;
        // only the row position differs.
        p1.items(
            count = presentList.size,
            key = null,
            contentType = PresentKeyLambda(presentList),
            itemContent = composableLambdaInstance(
                -1091073711,
                true,
                PresentItemLambda(
                    presentList,
                    context,
                    dummyList,
                    showDivider,
                    onItemClick,
                    selectedIndex,
                    onSendClick
                )
            )
        );
        // This item is added unconditionally, so the footer shows even when presentList is empty.
        p1.item(
            content = `ComposableSingletons$PresentScreenKt`.presentScreenLambda1
        )
    }
}
