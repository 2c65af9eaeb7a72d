package com.naver.ads.internal

import android.content.Context
import com.naver.ads.inspector.EventCrawler

/**
 * View event crawler registered at start-up. No view events are collected here: it only keeps
 * the hub it was started with.
 */
class ViewCrawler(context: Context) : EventCrawler {
    private val appContext = context.applicationContext ?: context

    var hub: EventHubImpl? = null
        private set

    override fun crawl(eventHub: EventHubImpl) {
        hub = eventHub
    }
}
