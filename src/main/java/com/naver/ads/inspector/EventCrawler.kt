/*
 * Internal single-method contract whose crawl receives an EventHubImpl instance.
 */
package com.naver.ads.inspector

import com.naver.ads.internal.EventHubImpl

internal interface EventCrawler {
    fun crawl(eventHub: EventHubImpl)
}
