// DraggableState: drag-to-reorder state of a lazy layout: the dragged item, its offset, moves onto other items and edge scrolling.
package jp.quatenex.linemanga.android.ui_core.compose.component.draggerble

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * A subclass adapts one lazy layout by supplying item bounds, keys and indices. Items are typed
 * Any so this drag logic does not depend on the layout. onMove receives the from and to
 * DraggableItemPosition values.
 */
abstract class DraggableState(
    val scope: CoroutineScope,
    /** Distance in px from the viewport edge within which a drag scrolls the list. */
    private val threshold: Float,
    private val onMove: (Any, Any) -> Unit,
    private val getListCount: () -> Int,
    val dragCancelledAnimation: DragCancelledAnimation,
) {
    abstract val itemCount: Int
    abstract val visibleItems: List<Any>
    abstract fun getItemTop(item: Any): Int
    abstract fun getItemBottom(item: Any): Int
    abstract fun getItemLeft(item: Any): Int
    abstract fun getItemRight(item: Any): Int
    abstract fun getItemKey(item: Any): Any
    abstract fun getItemIndex(item: Any): Int

    /** Long presses that start a drag. */
    val dragEventChannel = Channel<StartDrag>(Channel.CONFLATED)
    /**
     * This is a second name for dragEventChannel, not a separate channel. Being conflated, it
     * keeps only the latest unread StartDrag.
     */
    val channel: Channel<StartDrag> get() = dragEventChannel

    /** Scroll amounts (px) asked for while the dragged item is near an edge. */
    val scrollChannel = Channel<Float>(Channel.CONFLATED)

    /** The layout info of the item being dragged, null when nothing is dragged. */
    val currentKey: MutableState<Any?> = mutableStateOf(null)
    /**
     * Index of the item the dragged one last moved onto. Only onDrag sets it.
     */
    val currentIndex: MutableState<Int?> = mutableStateOf(null)
    val dragOffset: MutableState<Offset> = mutableStateOf(Offset.Zero)
    var dragJob: Job? = null

    /**
     * The item that startPosition was read from. It is compared by identity, so a new object in
     * currentKey makes onDrag read a fresh start position.
     */
    private var trackedItem: Any? = null
    private var startPosition = Offset.Zero

    val cancelledAnimation: DragCancelledAnimation get() = dragCancelledAnimation
    val cancelledItemOffset: Offset get() = dragCancelledAnimation.offset

    val draggingItemKey: Any? get() = currentKey.value?.let { getItemKey(it) }

    /** Translation that puts the dragged item under the finger, from where the layout now places it. */
    val draggingItemOffset: Offset
        get() {
            // Returns zero when nothing is dragged. When the dragged item is no longer among the
            // visible items, the raw accumulated offset is returned instead.
            val key = draggingItemKey ?: return Offset.Zero
            val laidOut = visibleItems.firstOrNull { getItemKey(it) == key } ?: return dragOffset.value
            // For example, an item that started at (0, 100) and was dragged by (0, 50) but is now
            // laid out at (0, 80) gets a translation of (0, 70). That keeps it drawn at 150.
            return startPosition + dragOffset.value -
                Offset(getItemLeft(laidOut).toFloat(), getItemTop(laidOut).toFloat())
        }

    fun dragOffsetX(): Float = dragOffset.value.x
    fun dragOffsetY(): Float = dragOffset.value.y

    /**
     * Emits the index of the first visible item whenever it changes, or -1 when none is visible.
     */
    fun visibleItemsChanged(): Flow<Int> =
        snapshotFlow { visibleItems.firstOrNull()?.let { getItemIndex(it) } ?: -1 }.distinctUntilChanged()

    fun dragBy(x: Int, y: Int) = onDrag(x, y)

    fun onDrag(offsetX: Int, offsetY: Int) {
        val item = currentKey.value ?: return
        if (item !== trackedItem) {
            trackedItem = item
            // startPosition is read once per dragged item, and later calls add the accumulated
            // dragOffset to it. This keeps the layout shifting after a move from displacing the
            // finger position.
            startPosition = Offset(getItemLeft(item).toFloat(), getItemTop(item).toFloat())
        }
        dragOffset.value = dragOffset.value + Offset(offsetX.toFloat(), offsetY.toFloat())
        val key = getItemKey(item)
        val width = getItemRight(item) - getItemLeft(item)
        val height = getItemBottom(item) - getItemTop(item)
        val left = startPosition.x + dragOffset.value.x
        val top = startPosition.y + dragOffset.value.y
        val centerX = (left + width / 2f).toInt()
        // The centre of the dragged item at its dragged place. The target search below uses it.
        val centerY = (top + height / 2f).toInt()
        val items = visibleItems
        val from = items.firstOrNull { getItemKey(it) == key }
        val target = items.firstOrNull {
            // The target is the first other visible item whose bounds contain that centre, with
            // the edges included.
            getItemKey(it) != key &&
                centerX in getItemLeft(it)..getItemRight(it) &&
                centerY in getItemTop(it)..getItemBottom(it)
        }
        // Moves only onto indices below getListCount(), so visible items at or past that count are
        // never targets.
        if (from != null && target != null && getItemIndex(target) < getListCount()) {
            onMove(
                DraggableItemPosition(getItemIndex(from), getItemKey(from)),
                DraggableItemPosition(getItemIndex(target), getItemKey(target)),
            )
            // currentKey is left unchanged here, so the dragged item keeps its original
            // startPosition.
            currentIndex.value = getItemIndex(target)
        }
        if (items.isNotEmpty()) {
            val viewTop = items.minOf { getItemTop(it) }
            val viewBottom = items.maxOf { getItemBottom(it) }
            when {
                // Near the top of the visible items it asks for a scroll of minus threshold px,
                // and near the bottom for plus threshold. Only vertical position is checked, and
                // the conflated channel keeps only the newest request.
                top < viewTop + threshold -> scrollChannel.trySend(-threshold)
                top + height > viewBottom - threshold -> scrollChannel.trySend(threshold)
            }
        }
    }
}
