/*
 * Adds each breadcrumb to a CircularFifoQueue of size 75 wrapped in a SynchronizedQueue with its
 * own lock object. It then notifies each callback in a copy-on-write list, which iterates over a
 * snapshot.
 */
package com.naver.ads.internal

import com.naver.ads.collect.CircularFifoQueue
import com.naver.ads.collect.SynchronizedQueue
import com.naver.ads.inspector.EventBreadcrumb
import com.naver.ads.inspector.EventHub
import java.util.concurrent.CopyOnWriteArrayList

class EventHubImpl : EventHub {
    internal val breadcrumbQueue = SynchronizedQueue<EventBreadcrumb>(
        CircularFifoQueue(75),
        Any()
    )

    private val breadcrumbCallbacks = CopyOnWriteArrayList<EventHub.BreadcrumbAddedCallback>()

    override fun addBreadcrumb(breadcrumb: EventBreadcrumb) {
        breadcrumbQueue.add(breadcrumb)
        breadcrumbCallbacks.forEach { it.onBreadcrumbAdded() }
    }
}
