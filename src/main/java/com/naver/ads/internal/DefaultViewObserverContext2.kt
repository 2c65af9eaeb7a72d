/*
 * Fires the callback whenever a checked entry differs from the stored oldObserverEntry, and never
 * reports itself invalidated.
 */
package com.naver.ads.internal

import com.naver.ads.visibility.AbstractViewObserverContext
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ViewObserverCallback

internal class DefaultViewObserverContext2(
    observerContextCallback: ViewObserverCallback<DefaultViewObserverEntry>
) : AbstractViewObserverContext<DefaultViewObserverEntry>(observerContextCallback) {
    override var oldObserverEntry: DefaultViewObserverEntry = DefaultViewObserverEntry.EMPTY

    override fun internalCheck(observerEntry: DefaultViewObserverEntry) {
        if (observerEntry != oldObserverEntry) {
            fire(observerEntry)
        }
    }

    override fun isInvalidated(): Boolean {
        return false
    }

    override fun reset(resetState: Boolean) {
        super.reset(resetState)
        // Going back to EMPTY after the base reset means the next non-empty entry differs and
        // fires again.
        oldObserverEntry = DefaultViewObserverEntry.EMPTY
    }
}
