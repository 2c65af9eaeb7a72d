/*
 * Handles device broadcasts for a ContextCrawler. A screen on/off event updates the
 * background-state notifier. A connectivity change is turned into a NetworkType for
 * NetworkTypeMonitor, and a VPN breadcrumb is added when VPN use flips. Every action other than a
 * connectivity change, screen events included, is then passed with its extras to the crawler's
 * listeners and recorded on the crawler's hub. InitState.initialized holds the last reported VPN
 * state from one broadcast to the next.
 */
package com.naver.ads.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import com.naver.ads.NasLogger
import com.naver.ads.inspector.EventBreadcrumb
import com.naver.ads.inspector.deviceevent.NetworkType
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.Validate

class ConnectivityChangeReceiver(
    private val crawler: ContextCrawler
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent has no action to classify or forward, so it is dropped before any
        // notifier, monitor or listener is touched.
        if (intent == null) return

        when (intent.action) {
            Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF -> {
                // The flag is false only for SCREEN_OFF, so SCREEN_ON sets it true; the notifier
                // is told afterward so that it sees the new value.
                BackgroundStateNotifier.enabled = intent.action != Intent.ACTION_SCREEN_OFF
                BackgroundStateNotifier.notifyStateChanged()
            }

            ConnectivityManager.CONNECTIVITY_ACTION -> {
                // Resolve the type of the active network
                val connectivityManager = DeviceUtils.getConnectivityManager(context)
                // A missing ConnectivityManager, or an error inside runCatching, ends as
                // NETWORK_TYPE_UNKNOWN, while an active network that is absent or not connected
                // gives NETWORK_TYPE_OFFLINE.
                val networkType = if (connectivityManager != null) {
                    runCatching {
                        val activeNetworkInfo = connectivityManager.activeNetworkInfo
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                            when (activeNetworkInfo.type) {
                                ConnectivityManager.TYPE_WIFI -> NetworkType.NETWORK_TYPE_WIFI
                                ConnectivityManager.TYPE_ETHERNET -> NetworkType.NETWORK_TYPE_ETHERNET
                                ConnectivityManager.TYPE_VPN -> NetworkType.NETWORK_TYPE_VPN
                                ConnectivityManager.TYPE_WIMAX -> NetworkType.NETWORK_TYPE_4G
                                ConnectivityManager.TYPE_MOBILE,
                                ConnectivityManager.TYPE_MOBILE_DUN,
                                ConnectivityManager.TYPE_MOBILE_HIPRI -> when (activeNetworkInfo.subtype) {
                                    TelephonyManager.NETWORK_TYPE_GPRS,
                                    TelephonyManager.NETWORK_TYPE_EDGE -> NetworkType.NETWORK_TYPE_2G
                                    TelephonyManager.NETWORK_TYPE_UMTS,
                                    TelephonyManager.NETWORK_TYPE_CDMA,
                                    TelephonyManager.NETWORK_TYPE_EVDO_0,
                                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                                    TelephonyManager.NETWORK_TYPE_1xRTT,
                                    TelephonyManager.NETWORK_TYPE_HSDPA,
                                    TelephonyManager.NETWORK_TYPE_HSUPA,
                                    TelephonyManager.NETWORK_TYPE_HSPA,
                                    TelephonyManager.NETWORK_TYPE_IDEN,
                                    TelephonyManager.NETWORK_TYPE_EVDO_B,
                                    TelephonyManager.NETWORK_TYPE_EHRPD,
                                    TelephonyManager.NETWORK_TYPE_HSPAP,
                                    TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NetworkType.NETWORK_TYPE_3G
                                    TelephonyManager.NETWORK_TYPE_LTE -> NetworkType.NETWORK_TYPE_4G
                                    TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.NETWORK_TYPE_WIFI
                                    // NR maps to 5G_SA only on API 29 and later; on older releases
                                    // it is reported as NETWORK_TYPE_UNKNOWN.
                                    TelephonyManager.NETWORK_TYPE_NR ->
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            NetworkType.NETWORK_TYPE_5G_SA
                                        } else {
                                            NetworkType.NETWORK_TYPE_UNKNOWN
                                        }
                                    else -> NetworkType.NETWORK_TYPE_CELLULAR_UNKNOWN
                                }
                                else -> NetworkType.NETWORK_TYPE_OTHER
                            }
                        } else {
                            NetworkType.NETWORK_TYPE_OFFLINE
                        }
                    }.getOrNull() ?: NetworkType.NETWORK_TYPE_UNKNOWN
                } else {
                    NetworkType.NETWORK_TYPE_UNKNOWN
                }

                // On API 31 and later a 4G result is not passed on here; instead a
                // DisplayInfoCallback is registered on the main executor and then unregistered,
                // and 4G is reported directly only if that throws a RuntimeException. Every other
                // result, on any API level, goes straight to updateNetworkType.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == NetworkType.NETWORK_TYPE_4G) {
                    try {
                        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                        Validate.checkNotNull(telephonyManager)
                        val telephonyCallback = NetworkTypeMonitor.DisplayInfoCallback()
                        telephonyManager!!.registerTelephonyCallback(context.mainExecutor, telephonyCallback)
                        telephonyManager!!.unregisterTelephonyCallback(telephonyCallback)
                    } catch (e: RuntimeException) {
                        NetworkTypeMonitor.updateNetworkType(NetworkType.NETWORK_TYPE_4G)
                    }
                } else {
                    NetworkTypeMonitor.updateNetworkType(networkType)
                }

                // VPN use is checked across all networks, not just the active one; any exception
                // while listing them counts as no VPN.
                val vpnConnectivityManager = DeviceUtils.getConnectivityManager(context)
                if (vpnConnectivityManager != null) {
                    val vpnInUse = try {
                        vpnConnectivityManager.allNetworks.any { network ->
                            vpnConnectivityManager.getNetworkCapabilities(network)
                                ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
                        }
                    } catch (e: Exception) {
                        false
                    }

                    // Report only when the VPN state actually changes
                    if (InitState.initialized.compareAndSet(!vpnInUse, vpnInUse)) {
                        // Reached only when the stored flag was the opposite of vpnInUse. For
                        // example, with the flag false and a VPN found, it flips to true and one
                        // breadcrumb is added. The next broadcast with the VPN still present finds
                        // true and adds nothing.
                        CrashLogReporter.worker.addBreadcrumb(
                            EventBreadcrumb(
                                category = "network",
                                type = "device.event",
                                data = mapOf("vpnInUse" to vpnInUse)
                            )
                        )
                    }
                }
            }
        }

        // A null action becomes "unknown" and, as it is not a connectivity action, it is still
        // forwarded and logged like any other action.
        val action = intent.action ?: "unknown"
        if (action != ConnectivityManager.CONNECTIVITY_ACTION) {
            val attributes = linkedMapOf<String, Any>("action" to action)
            val extras = intent.extras
            if (extras != null) {
                // Extras with null values are skipped; if reading the extras throws partway, the
                // keys copied so far are kept and only a warning is logged.
                runCatching {
                    for (key in extras.keySet()) {
                        val value = extras.get(key) ?: continue
                        attributes[key] = value
                    }
                }.onFailure {
                    NasLogger.warn("i0", "'$action' action threw an error.")
                }
            }

            // Listeners run while crawler.lock is held, so a listener that blocks also blocks any
            // other code waiting on that lock.
            synchronized(crawler.lock) {
                crawler.listeners.forEach { listener ->
                    listener.onAction(action, attributes)
                }
            }

            // With no hub the breadcrumb is skipped, though the listeners above have already been
            // notified.
            crawler.hub?.addBreadcrumb(
                EventBreadcrumb(
                    category = "system",
                    type = "device.event",
                    data = attributes
                )
            )
        }
    }
}
