/*
 * Adds a breadcrumb to the event hub whenever the Private DNS state or server name reported for a
 * network changes. crawl registers a network callback for a default NetworkRequest. The shared
 * registered flag lets at most one instance at a time hold that registration. The instance whose
 * registration succeeded sets ownsRegistration, and only its close unregisters the callback and
 * clears the shared flag, so a later crawl can register again.
 */
package com.naver.ads.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import com.naver.ads.NasLogger
import com.naver.ads.inspector.EventBreadcrumb
import com.naver.ads.inspector.EventCrawler
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.Validate
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean

class PrivateDnsChangeEventCrawler(
    context: Context
) : EventCrawler, Closeable {
    private val appContext = context.applicationContext
    private val callback = PrivateDnsChangeCallback()

    private var hub: EventHubImpl? = null
    private lateinit var connectivityManager: ConnectivityManager
    private var ownsRegistration = false

    /**
     * These hold the last values seen from any network and start as false and null. A first report
     * of inactive with no server name therefore counts as no change and logs nothing.
     */
    var privateDnsActive: Boolean = false
        private set
    var privateDnsServerName: String? = null
        private set

    inner class PrivateDnsChangeCallback : ConnectivityManager.NetworkCallback() {
        override fun onLinkPropertiesChanged(
            network: Network,
            linkProperties: LinkProperties
        ) {
            super.onLinkPropertiesChanged(network, linkProperties)
            // Link properties carry Private DNS fields only from API 28, so on older releases the
            // callback does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (privateDnsActive == linkProperties.isPrivateDnsActive &&
                    privateDnsServerName == linkProperties.privateDnsServerName
                ) {
                    return
                }

                val newPrivateDnsActive = linkProperties.isPrivateDnsActive
                val newPrivateDnsServerName = linkProperties.privateDnsServerName

                val oldPrivateDnsActive = privateDnsActive
                // A null server name appears as "Unknown" in the breadcrumb, while the stored
                // field keeps the null.
                val oldPrivateDnsServerName = privateDnsServerName ?: "Unknown"
                val newPrivateDnsServerNameString = newPrivateDnsServerName ?: "Unknown"

                hub?.addBreadcrumb(
                    EventBreadcrumb(
                        category = "system",
                        type = "device.event",
                        data = mapOf(
                            "oldPrivateDnsActive" to oldPrivateDnsActive,
                            "newPrivateDnsActive" to newPrivateDnsActive,
                            "oldPrivateDnsServerName" to oldPrivateDnsServerName,
                            "newPrivateDnsServerName" to newPrivateDnsServerNameString
                        )
                    )
                )

                // The stored state is updated even when hub is null, so a change seen without a
                // hub is never reported later.
                privateDnsActive = newPrivateDnsActive
                privateDnsServerName = newPrivateDnsServerName
            }
        }
    }

    override fun crawl(hub: EventHubImpl) {
        if (registered.compareAndSet(false, true)) {
            this.hub = hub

            try {
                val logger = DeviceUtils.getConnectivityManager(appContext)
                Validate.checkNotNull(logger)
                connectivityManager = Validate.checkNotNull(logger)
                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    callback
                )
                // This is set only after registration returns. A failed attempt therefore leaves
                // the instance without ownership and resets the shared flag, so another crawl can
                // try again.
                ownsRegistration = true
            } catch (e: Exception) {
                NasLogger.warn("e0", "Failed to register PrivateDnsChangeEventCrawler.")
                registered.set(false)
            }
        }
    }

    override fun close() {
        // The callback is unregistered only while this instance holds the flag.
        if (ownsRegistration) {
            ownsRegistration = false
            registered.set(false)
            connectivityManager.unregisterNetworkCallback(callback)
        }

        hub = null
    }

    companion object {
        @JvmField
        val registered = AtomicBoolean(false)
    }
}
