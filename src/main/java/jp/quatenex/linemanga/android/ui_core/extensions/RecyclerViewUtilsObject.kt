// RecyclerViewUtils: the static form of the RecyclerView helpers of RecyclerViewUtils.kt, as Java and Kotlin callers name them.
package jp.quatenex.linemanga.android.ui_core.extensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewUtils {
    @JvmStatic
    fun clearItemDecorations(recyclerView: RecyclerView) = recyclerView.clearItemDecorations()

    @JvmStatic
    fun getVisibleItemPositions(
        recyclerView: RecyclerView,
        condition: ((RecyclerView.ViewHolder) -> Boolean)?
    ): ArrayList<Int> = recyclerView.getVisibleItemPositions(condition)

    /** Positions of the fully visible items, the ones an impression log counts. */
    @JvmStatic
    fun getVisibleLogContentPositions(
        recyclerView: RecyclerView,
        condition: ((RecyclerView.ViewHolder) -> Boolean)?
    ): MutableList<Int> = recyclerView.getVisibleItemPositions(condition)

    @JvmStatic
    fun getVisibleItemRange(recyclerView: RecyclerView): IntRange? = recyclerView.getVisibleItemRange()

    @JvmStatic
    fun visibleRange(recyclerView: RecyclerView): IntRange? = recyclerView.getVisibleItemRange()

    @JvmStatic
    fun itemIndices(recyclerView: RecyclerView): IntRange? = recyclerView.getVisibleItemRange()

    @JvmStatic
    fun isFullyVisible(view: View): Boolean = view.isFullyVisible()

    @JvmStatic
    fun forEachVisibleItemPosition(recyclerView: RecyclerView, listener: (Int) -> Any?) {
        recyclerView.forEachVisibleItemPosition { listener(it) }
    }
}
