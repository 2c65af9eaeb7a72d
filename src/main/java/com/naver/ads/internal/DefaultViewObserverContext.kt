/*
 * Tracks a single DefaultViewObserverEntry and fires the callback as soon as a checked entry is
 * attached. Setting the fired flag marks the context invalidated, and reset clears the stored
 * entry back to EMPTY.
 */
package com.naver.ads.internal

import com.naver.ads.visibility.AbstractViewObserverContext
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ViewObserverCallback
import com.naver.ads.visibility.ViewObserverEntry

class DefaultViewObserverContext(
    observerContextCallback: ViewObserverCallback<ViewObserverEntry>
) : AbstractViewObserverContext<ViewObserverEntry>(observerContextCallback) {
    private lateinit var observerEntry: DefaultViewObserverEntry

    override var oldObserverEntry: ViewObserverEntry
        get() = observerEntry
        set(value) {
            // Assigning any other ViewObserverEntry type throws ClassCastException; reading before
            // the first assignment or reset throws, because the backing field is lateinit.
            observerEntry = value as DefaultViewObserverEntry
        }

    override fun internalCheck(entry: ViewObserverEntry) {
        val defaultEntry = entry as DefaultViewObserverEntry
        if (defaultEntry.attached) {
            fire(defaultEntry)
            fired.set(true)
        }
    }

    override fun isInvalidated(): Boolean = fired.get()

    override fun reset(force: Boolean) {
        super.reset(force)
        observerEntry = DefaultViewObserverEntry.EMPTY
    }
}
