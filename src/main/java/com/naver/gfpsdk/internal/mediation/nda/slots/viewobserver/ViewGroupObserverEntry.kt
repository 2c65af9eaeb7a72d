/*
 * Wraps per-item visibility results for one view group, and derives from them the set of visible
 * item ids and an order-independent hash of the ids present.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots.viewobserver

import com.naver.ads.visibility.ViewObserverEntry

data class ViewGroupObserverEntry(
    val itemObserverEntries: List<ViewObserverEntryWithId>,
) : ViewObserverEntry {
    fun filter(predicate: (ViewObserverEntryWithId) -> Boolean) = ViewGroupObserverEntry(
        itemObserverEntries = this.itemObserverEntries.filter(predicate),
    )

    val isNotEmpty: Boolean
        get() = itemObserverEntries.isNotEmpty()

    fun findVisibleItemPositions() = itemObserverEntries.filter {
        it.entry.isIntersecting
    }.map {
        it.id
    }.toSet()

    /**
     * Sorting first makes the hash ignore order, so ids 3,1 and 1,3 both hash the string "1,3".
     */
    fun hashWithId() = itemObserverEntries.map {
        it.id
    }.sorted().joinToString(",").hashCode()
}
