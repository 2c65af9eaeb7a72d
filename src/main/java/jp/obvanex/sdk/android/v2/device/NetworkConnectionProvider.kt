/*
 * Classifies the active network once at construction as Wifi, Cellular or None from its transport
 * capabilities.
 */
package jp.obvanex.sdk.android.v2.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import jp.obvanex.sdk.android.v2.IContextWrapper

class NetworkConnectionProvider(contextWrapper: IContextWrapper) : INetworkConnectionProvider {
    override var networkType = NetworkConnectionType.None

    init {
        networkType = NetworkConnectionType.None
        val connectivityManager =
            contextWrapper.getContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        // No active network, or null capabilities, leaves networkType at None.
        if (activeNetwork != null) {
            val cap = connectivityManager.getNetworkCapabilities(activeNetwork)
            // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transports reports
            // Wifi; other transports such as Ethernet fall to None.
            networkType = if (cap?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                NetworkConnectionType.Wifi
            } else if (cap?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
                NetworkConnectionType.Cellular
            } else {
                NetworkConnectionType.None
            }
        }
    }
}
