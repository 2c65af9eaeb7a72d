/*
 * Builds view observers for a GridLayout or a RecyclerView, each of which computes a
 * ViewGroupObserverEntry from the group's children on every check. Each extension passes the given
 * ViewGroupContext and its own entry function to ViewObserver.createObserver. Both entry functions
 * return an empty entry when the target view is not the expected type or has no layout manager,
 * and both keep only children whose computed entry is intersecting.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots.viewobserver

import android.view.View
import android.widget.GridLayout
import androidx.annotation.VisibleForTesting
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.naver.ads.visibility.ViewObserver

object ViewGroupViewObserver {
    /** Add impression observer for [children] view in [GridLayout]. */
    fun GridLayout.addViewGroupImpressionContext(context: ViewGroupContext): ViewObserver {
        return with(ViewObserver) {
            this@addViewGroupImpressionContext.createObserver(context, ::currentGridLayoutObserverEntry)
        }
    }

    /** Add impression observer for [children] view in [RecyclerView]. */
    fun RecyclerView.addViewGroupImpressionContext(context: ViewGroupContext): ViewObserver {
        return with(ViewObserver) {
            this@addViewGroupImpressionContext.createObserver(context, ::currentRecyclerViewObserverEntry)
        }
    }

    @VisibleForTesting
    internal fun currentGridLayoutObserverEntry(targetView: View, ignoreBackgroundState: Boolean): ViewGroupObserverEntry {
        val gridLayout = targetView as? GridLayout ?: return ViewGroupObserverEntry(emptyList())
        // Ids are child indices taken before filtering, so if only child 1 is not intersecting,
        // the ids are 0 and 2.
        val entries = gridLayout.children.mapIndexedNotNull { index, view ->
            with(ViewObserver) { view.computeEntry(ignoreBackgroundState) }.takeIf {
                it.isIntersecting
            }?.let {
                ViewObserverEntryWithId(index, it)
            }
        }.toList()
        return ViewGroupObserverEntry(entries)
    }

    @VisibleForTesting
    internal fun currentRecyclerViewObserverEntry(
        targetView: View,
        ignoreBackgroundState: Boolean,
    ): ViewGroupObserverEntry {
        val recyclerView = targetView as? RecyclerView ?: return ViewGroupObserverEntry(emptyList())

        // Keyed by adapter position rather than child index, and kept in the layout manager's
        // child order; a repeated position keeps the later child.
        val entryMap: MutableMap<Int, View> = LinkedHashMap()
        val altLayoutManager = recyclerView.layoutManager
            ?: return ViewGroupObserverEntry(emptyList())
        // The entry is only available in the region to be drawn on the screen
        val childCount = altLayoutManager.itemCount
        for (index in 0 until childCount) {
            // A null child at an index is skipped rather than queried for a position.
            val child = altLayoutManager.getChildAt(index) ?: continue
            val position: Int = altLayoutManager.getPosition(child)
            entryMap[position] = child
        }

        // Non-intersecting children become null entries here and are dropped in the next step, so
        // only intersecting positions remain.
        val viewObserverEntries = entryMap.map { (position, itemView) ->
            val entry = with(ViewObserver) { itemView.computeEntry(ignoreBackgroundState) }.takeIf { it.isIntersecting }
            position to entry
        }.mapNotNull { (position, entry) ->
            if (entry == null) null
            else ViewObserverEntryWithId(position, entry)
        }

        return ViewGroupObserverEntry(viewObserverEntries)
    }
}
