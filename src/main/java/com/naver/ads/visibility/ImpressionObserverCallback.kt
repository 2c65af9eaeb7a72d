/*
 * Entry callback that can also receive a set of fulfilled times.
 */
package com.naver.ads.visibility

interface ImpressionObserverCallback<T : ViewObserverEntry> : ViewObserverCallback<T> {

    fun onFulfilled(fulfilledTimes: Set<Long>)

}
