// NetworkStater: the device's network state, read from the system ConnectivityManager on each call.
package jp.quatenex.linemanga.android.ui_core.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkStater @Inject constructor(@ApplicationContext context: Context) {
    private val appContext: Context = context.applicationContext ?: context

    init {
        current = this
    }

    private fun capabilities(): NetworkCapabilities? {
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val network = manager.activeNetwork ?: return null
        return manager.getNetworkCapabilities(network)
    }

    @get:JvmName("networkConnected")
    val isNetworkConnected: Boolean
        get() = isNetworkConnected()

    fun isNetworkConnected(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @get:JvmName("connected")
    val isConnected: Boolean
        get() = isNetworkConnected()

    fun isConnected(): Boolean = isNetworkConnected()

    @get:JvmName("wifiConnected")
    val isWifiConnected: Boolean
        get() = isWifiConnected()

    fun isWifiConnected(): Boolean =
        capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /** Connected, but the link reports less downstream bandwidth than SLOW_KBPS. */
    @get:JvmName("slowNetworkStatus")
    val isSlowNetworkStatus: Boolean
        get() = isSlowNetworkStatus()

    fun isSlowNetworkStatus(): Boolean {
        val caps = capabilities() ?: return false
        val kbps = caps.linkDownstreamBandwidthKbps
        return kbps in 1 until SLOW_KBPS
    }

    companion object {
        private const val SLOW_KBPS = 1000

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var current: NetworkStater? = null

        /** The one made by Hilt, or one over the running Application when none was made yet. */
        @JvmStatic
        fun getInstance(): NetworkStater = current ?: synchronized(this) {
            current ?: NetworkStater(currentApplication())
        }

        @get:JvmName("instance")
        val instance: NetworkStater
            get() = getInstance()

        @SuppressLint("PrivateApi")
        private fun currentApplication(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }
}
