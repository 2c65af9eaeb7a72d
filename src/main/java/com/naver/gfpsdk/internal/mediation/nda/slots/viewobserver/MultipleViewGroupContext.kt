/*
 * Fans one view-group observation out to several impression contexts. The secondary constructor
 * builds a callback that passes each new entry to every context that is not yet invalidated. The
 * group counts as invalidated only when all of its contexts are. internalCheck fires with just the
 * intersecting children, and does nothing when none intersect.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots.viewobserver

import com.naver.ads.visibility.ViewObserverCallback

internal class MultipleViewGroupContext(
    callback: ViewObserverCallback<ViewGroupObserverEntry>,
    private val viewGroupImpressionContexts: List<ViewGroupImpressionContext>
) : ViewGroupContext(callback) {

    // Forwards each new entry to every impression context that is still valid.
    constructor(viewGroupImpressionContexts: List<ViewGroupImpressionContext>) : this(
        ViewObserverCallback<ViewGroupObserverEntry> { _, newEntry ->
            viewGroupImpressionContexts.forEach { context ->
                if (!context.isInvalidated()) {
                    context.check(newEntry)
                }
            }
        },
        viewGroupImpressionContexts
    )

    override var oldObserverEntry: ViewGroupObserverEntry = ViewGroupObserverEntry(listOf())

    override fun isInvalidated(): Boolean {
        // With an empty list, all() returns true, so the group counts as invalidated from the
        // start.
        return viewGroupImpressionContexts.all {
            it.isInvalidated()
        }
    }

    override fun internalCheck(observerEntry: ViewGroupObserverEntry) {
        observerEntry.filter {
            it.entry.isIntersecting
        }.takeIf {
            it.isNotEmpty
        }?.let(::fire)
    }

}
