/*
 * crawl registers one ConnectivityChangeReceiver on the application context for screen,
 * connectivity, power, locale and time-zone broadcasts, and stores the hub. close unregisters it
 * and clears the hub. Registering, unregistering and the listener list all share lock.
 */
package com.naver.ads.internal

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.naver.ads.NasLogger
import com.naver.ads.inspector.EventCrawler
import java.io.Closeable

/**
 * Listens to system broadcasts (screen, connectivity, power, locale, time zone) through a
 * ConnectivityChangeReceiver, which turns them into breadcrumbs and passes them to [listeners].
 */
class ContextCrawler(context: Context) : EventCrawler, Closeable {
    /**
     * Falls back to the given context when it has no application context.
     */
    private val appContext = context.applicationContext ?: context

    val lock = Any()

    /** Guarded by [lock]. */
    val listeners = mutableListOf<ActionListener>()

    @Volatile
    var hub: EventHubImpl? = null

    private var receiver: ConnectivityChangeReceiver? = null

    fun interface ActionListener {
        fun onAction(action: String, attributes: Map<String, Any>)
    }

    @Suppress("DEPRECATION")
    override fun crawl(eventHub: EventHubImpl) {
        synchronized(lock) {
            // Only the receiver field marks registration. A failed registerReceiver leaves it
            // null, so a later crawl tries again.
            if (receiver != null) return
            hub = eventHub
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                addAction(Intent.ACTION_POWER_CONNECTED)
                addAction(Intent.ACTION_POWER_DISCONNECTED)
                addAction(Intent.ACTION_LOCALE_CHANGED)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
            }
            val newReceiver = ConnectivityChangeReceiver(this)
            try {
                appContext.registerReceiver(newReceiver, filter)
                receiver = newReceiver
            } catch (e: Exception) {
                NasLogger.warn("ContextCrawler", "Failed to register the receiver. ${e.message}")
            }
        }
    }

    override fun close() {
        synchronized(lock) {
            // runCatching absorbs the IllegalArgumentException thrown for a receiver that is not
            // registered, so close is harmless when repeated.
            receiver?.let { runCatching { appContext.unregisterReceiver(it) } }
            receiver = null
            hub = null
        }
    }
}
