/*
 * Base for observer contexts: check runs the subclass's internalCheck and then records the entry,
 * while fire marks the context fired and passes the prior and current entries to the callback.
 */
package com.naver.ads.visibility

import androidx.annotation.CallSuper
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractViewObserverContext<T : ViewObserverEntry>(
    open val observerContextCallback: ViewObserverCallback<T>,
) : ViewObserverContext<T> {

    open val fired = AtomicBoolean()
    abstract var oldObserverEntry: T
    var previousTimeMillis: Long = Long.MIN_VALUE

    abstract fun internalCheck(observerEntry: T)

    override fun check(observerEntry: T) {
        internalCheck(observerEntry)
        // Recorded only after internalCheck, so a fire during the check still reports the previous
        // entry as old.
        oldObserverEntry = observerEntry
    }

    fun fire(observerEntry: T) {
        fired.set(true)
        observerContextCallback.onFulfilled(oldObserverEntry, observerEntry)
    }

    @CallSuper
    override fun reset(inBackground: Boolean) {
        previousTimeMillis = Long.MIN_VALUE
    }
}
