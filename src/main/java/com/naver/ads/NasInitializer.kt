package com.naver.ads

import android.content.Context

import com.naver.ads.inspector.EventHub
import com.naver.ads.util.UserAgentFactory

/**
 * Initializer of an SDK module, created by the SDK during start-up.
 */
interface NasInitializer {
    fun getUserAgentFactory(): UserAgentFactory

    /**
     * Called by the SDK to initialize the module.
     *
     * @param eventHub Recipient of raw events.
     * @param listener Listener for initialization.
     */
    fun create(
        context: Context, uid: String, eventHub: EventHub, listener: InitializerListener
    )

    /**
     * Defines the reporting options provided by the module.
     */
    val neloReportOptions: NeloReportOptions?

    /**
     * Callback interface for initialization events.
     */
    interface InitializerListener
}
