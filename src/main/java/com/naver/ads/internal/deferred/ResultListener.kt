/*
 * Callback that DeferredImpl's listener queue invokes with the deferred once it has completed.
 */
package com.naver.ads.internal.deferred

interface ResultListener<TResult> {

    fun execute(deferred: DeferredImpl<TResult>)

}
