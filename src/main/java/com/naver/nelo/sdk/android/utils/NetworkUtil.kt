/*
 * Names the active network by its transport, read from the ConnectivityManager capabilities.
 * Transports are tested in a fixed order and the first match wins. A null context, no active
 * network, missing capabilities or any other transport all give "No Connection".
 */
package com.naver.nelo.sdk.android.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

internal object NetworkUtil {
    private val mobileInterfaces =
        arrayOf("rmnet", "ppp", "pdp", "pnp", "rmnet_sdio", "uwbr", "wimax", "vsnet", "usb", "ccmni", "eth")
    private val wifiInterfaces = arrayOf("wlan", "eth", "tiwlan", "athwlan", "ra")

    fun getNetworkType(context: Context?): String {
        if (context == null) {
            RuntimeUtils.logger.warn(
                "NetworkUtil, getNetworkTypeByCapabilities context is null : No Connection"
            )
            return "No Connection"
        }

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork exists only from API 23.
        val network = connectivityManager.activeNetwork
        if (network != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if (capabilities != null) {
                // Order matters: a network reporting both Wi-Fi and cellular transports is
                // labelled "Wi-Fi", and Bluetooth beats both.
                if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    return "Bluetooth"
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return "Wi-Fi"
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return "Cellular"
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return "Ethernet"
                }
            }
        }

        return "No Connection"
    }
}
