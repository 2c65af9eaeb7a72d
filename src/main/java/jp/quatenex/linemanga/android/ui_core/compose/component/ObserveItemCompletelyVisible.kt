// Receiver forms of ObserverCompletelyVisibleGridItemEvent / ObserverCompletelyVisibleListItemEvent, as the screens call them.
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable

/**
 * Forwards the receiver and the arguments in the order startOffset, endOffset, contentType,
 * delayMillis, selected, callback. This differs from this signature's own order, so keep the two
 * aligned when editing either.
 */
@Composable
fun LazyGridState.observeGridItemCompletelyVisible(
    contentType: Any?,
    delayMillis: Long = 0L,
    selected: Boolean? = null,
    startOffset: Int = 0,
    endOffset: Int = 0,
    onCompletelyVisible: (firstIndex: Int, lastIndex: Int) -> Unit
) = ObserverCompletelyVisibleGridItemEvent(this, startOffset, endOffset, contentType, delayMillis, selected, onCompletelyVisible)

/**
 * This is the list form of the same forwarding. contentType is optional here but required in the
 * grid form.
 */
@Composable
fun LazyListState.observeListItemCompletelyVisible(
    contentType: Any? = null,
    delayMillis: Long = 0L,
    selected: Boolean? = null,
    startOffset: Int = 0,
    endOffset: Int = 0,
    onCompletelyVisible: (firstIndex: Int, lastIndex: Int) -> Unit
) = ObserverCompletelyVisibleListItemEvent(this, startOffset, endOffset, contentType, delayMillis, selected, onCompletelyVisible)
