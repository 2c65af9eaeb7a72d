/*
 * Used as a callback taking a Lifecycle.Event, and it acts only on ON_RESUME. On resume it calls
 * onResume first. It then calls onAtTop if scroll checking is on and scrollState is at 0. Last, it
 * reports the fully visible product grid cells through onProductImpression and the fully visible
 * tag list items through onTagImpression.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.ui_core.compose.component.invokeForFullyVisibleGridRange
import jp.quatenex.linemanga.android.ui_core.compose.component.invokeForFullyVisibleListRange

// On resume, re-sends the impressions of the items that are fully visible.
class ResumeImpressionListener(
    private val onResume: () -> Unit,
    private val shouldCheckScroll: Boolean,
    private val scrollState: ScrollState,
    private val onAtTop: () -> Unit,
    private val gridState: LazyGridState,
    private val listState: LazyListState,
    private val onProductImpression: (Int, Int) -> Unit,
    private val onTagImpression: (Int, Int) -> Unit
) : Function1<Lifecycle.Event, Unit> {
    override fun invoke(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume()
            // When shouldCheckScroll is false, scrollState is never read and onAtTop never fires.
            if (shouldCheckScroll) {
                if (scrollState.value == 0) {
                    onAtTop.invoke()
                }
            }
            // Products are reported before tags, each through its own helper and content type.
            invokeForFullyVisibleGridRange(gridState, 0, 0, ContentTypeNew.PRODUCT_LIST, onProductImpression)
            invokeForFullyVisibleListRange(listState, 0, 0, ContentTypeNew.TAG_LIST_ITEM, onTagImpression)
        }
    }
}
