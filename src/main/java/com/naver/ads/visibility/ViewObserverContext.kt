/*
 * Internal contract for contexts that consume entries through check and can be reset.
 */
package com.naver.ads.visibility

internal interface ViewObserverContext<T : ViewObserverEntry> {

    fun isInvalidated(): Boolean
    fun reset(inBackground: Boolean)
    fun check(observerEntry: T)

}
