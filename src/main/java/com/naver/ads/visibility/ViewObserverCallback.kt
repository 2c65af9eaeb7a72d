/*
 * Single-method callback receiving the previous and current entry.
 */
package com.naver.ads.visibility

fun interface ViewObserverCallback<in T : ViewObserverEntry> {

    fun onFulfilled(oldObserverEntry: T, observerEntry: T)

}
