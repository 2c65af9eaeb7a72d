/*
 * Tracks connectivity changes and tells registered listeners when an internet-capable network
 * appears. On first access, the init block registers a default-network callback. Each capability
 * change or lost network queues a refresh of connection and network info on EventBufferManager.
 * Capability changes that include internet also call onConnected on every listener. onReceive does
 * the same refresh for each broadcast, ignores the first one, and then decides between connected
 * and disconnected from activeNetworkInfo.
 */
package com.naver.nelo.sdk.android.flush

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.buffer.EventBufferManager
import com.naver.nelo.sdk.android.log.BasicInfoManager
import com.naver.nelo.sdk.android.utils.RuntimeUtils

object NetworkChangeReceiver: BroadcastReceiver() {
    /**
     * The set-up is done by the init block on first access; callers use this to trigger it.
     */
    fun init() {}

    /**
     * Listeners are not deduplicated, so a listener added twice gets onConnected twice for each
     * connection event.
     */
    val listeners: ArrayList<OnNetworkChangeListener> = ArrayList()
    /**
     * Cleared by the first onReceive call, which only queues the refresh and returns without
     * checking connectivity or notifying.
     */
    private var ignoreInitial = true

    init {
        try {
            val ctx = AppLogger.getContext()
            val networkCallback = @SuppressLint("NewApi")
            object : ConnectivityManager.NetworkCallback() {
                override fun onCapabilitiesChanged(
                    network: Network,
                    nc: NetworkCapabilities
                ) {
                    try {
                        // The refresh is queued before the internet check, so it runs on every
                        // capability change, including ones without internet.
                        EventBufferManager.addTrackEventTask {
                            BasicInfoManager.refreshConnectionInfo()
                            BasicInfoManager.refreshNetworkInfo()
                        }
                        // Only capability sets that include internet notify. A change that drops
                        // internet while the network stays up produces no notification here.
                        if (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            RuntimeUtils.logger.logInfo("NetworkChangeReceiver onCapabilitiesChanged: connected")
                            notifyConnected()
                        }
                    } catch (e: Exception) {
                        RuntimeUtils.logger.error("NetworkCallback onCapabilitiesChanged, error")
                    }
                }

                override fun onLost(network: Network) {
                    try {
                        EventBufferManager.addTrackEventTask {
                            BasicInfoManager.refreshConnectionInfo()
                            BasicInfoManager.refreshNetworkInfo()
                        }
                        RuntimeUtils.logger.logInfo("NetworkChangeReceiver onLost: disconnected")
                        notifyDisconnected()
                    } catch (e: Exception) {
                        RuntimeUtils.logger.error("NetworkCallback onLost, error")
                    }
                }
            }
            val connectivityManager =
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Any exception from this registration is caught below and logged. The object then
            // stays usable as a broadcast receiver, but no network callback is active.
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } catch (e: Exception) {
            RuntimeUtils.logger.error("NetworkChangeReceiver, init error")
        }
    }

    private fun notifyConnected() {
        if (listeners.isNotEmpty()) {
            for (listener in listeners) {
                listener.onConnected()
            }
        }
    }

    private fun notifyDisconnected() {
        if (listeners.isNotEmpty()) {
            for (listener in listeners) {
                // Listeners are not notified on disconnect.
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        try {
            EventBufferManager.addTrackEventTask {
                BasicInfoManager.refreshConnectionInfo()
                BasicInfoManager.refreshNetworkInfo()
            }
            if (ignoreInitial) {
                ignoreInitial = false
                return
            }
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            // A null activeNetworkInfo counts as disconnected, because null == true is false.
            val isConnected: Boolean = activeNetwork?.isConnected == true
            if (isConnected) {
                RuntimeUtils.logger.logInfo("NetworkChangeReceiver onReceive: connected")
                notifyConnected()
            } else {
                RuntimeUtils.logger.logInfo("NetworkChangeReceiver onReceive: disconnected")
                notifyDisconnected()
            }
        } catch (e: Exception) {
            RuntimeUtils.logger.error("NetworkChangeReceiver, onReceive error")
        }
    }

    /**
     * Declared as a fun interface so a Kotlin lambda can be passed wherever a listener is
     * expected.
     */
    fun interface OnNetworkChangeListener {
        fun onConnected()
    }
}
