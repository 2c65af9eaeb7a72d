/*
 * Adapts DraggableState to a LazyGridState, answering item count, bounds, keys and indices from
 * the grid's current layoutInfo.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.draggerble

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.derivedStateOf
import kotlinx.coroutines.CoroutineScope

class DraggableLazyGridState(
    val gridState: LazyGridState,
    scope: CoroutineScope,
    threshold: Float,
    onMove: (Any, Any) -> Unit,
    getListCount: () -> Int,
    dragCancelledAnimation: DragCancelledAnimation
) : DraggableState(scope, threshold, onMove, getListCount, dragCancelledAnimation) {

    override val itemCount: Int
        get() = derivedStateOf {
            gridState.layoutInfo.totalItemsCount
        }.value

    /**
     * Each item accessor casts its argument to LazyGridItemInfo, so callers must pass entries
     * taken from visibleItems; any other type throws ClassCastException.
     */
    override fun getItemTop(item: Any): Int = (item as LazyGridItemInfo).offset.y

    /**
     * Bottom and right add the size to the offset, e.g. offset y 200 and height 150 give 350.
     */
    override fun getItemBottom(item: Any): Int = (item as LazyGridItemInfo).run { offset.y + size.height }

    override fun getItemLeft(item: Any): Int = (item as LazyGridItemInfo).offset.x

    override fun getItemRight(item: Any): Int = (item as LazyGridItemInfo).run { offset.x + size.width }

    override fun getItemKey(item: Any): Any = (item as LazyGridItemInfo).key

    override fun getItemIndex(item: Any): Int = (item as LazyGridItemInfo).index

    /**
     * Lists only the entries in the current layout's visibleItemsInfo, so the drag hit test in
     * draggable can pick only those.
     */
    override val visibleItems: List<LazyGridItemInfo>
        get() = derivedStateOf {
            gridState.layoutInfo
        }.value.visibleItemsInfo
}
