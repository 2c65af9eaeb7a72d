/*
 * Routes log-uploader diagnostics. Exceptions go to Nelo with error code 5201_0001 when the device
 * is online, and to Timber in every case. Plain messages go only to Timber, at debug level.
 * Connectivity is checked through ConnectivityManager on each call and never cached.
 */
package jp.quatenex.linemanga.android.tracking.webtoon

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import com.naver.webtoon.loguploader.initializer.LogUploader

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.tracking.NeloUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import timber.log.Timber

class WebtoonLogger(
    private val context: LineManga
) : LogUploader.Logger {
    companion object {
        private val scope = CoroutineScope(Dispatchers.Default)
    }

    /**
     * The Timber line calls isNetworkConnected again, so the state it reports is taken a moment
     * after the Nelo decision.
     */
    override fun logException(message: String, exception: Throwable) {
        if (isNetworkConnected()) {
            NeloUtil.logWithErrorCode(
                NeloUtil.NeloDebugLevel.ERROR,
                exception,
                "5201_0001",
                message
            )
        }

        Timber.e(exception, "WebtoonLogger error, isNetworkConnected: ${isNetworkConnected()}, $message 5201_0001")
    }

    override fun logMessage(message: String) {
        Timber.d("WebtoonLogger $message")
    }

    /**
     * Any Throwable raised while querying connectivity is treated as offline.
     */
    private fun isNetworkConnected(): Boolean {
        return try {
            val manager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // From Android Q, a network counts only if it runs over Wi-Fi, cellular or ethernet
            // and Android has validated its internet access; a Wi-Fi network behind a captive
            // portal lacks VALIDATED and yields false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // NetworkCapabilities を使う
                val nw = manager.activeNetwork ?: return false
                val caps = manager.getNetworkCapabilities(nw) ?: return false
                val hasTransport =
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                hasTransport &&
                        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                // 旧来のやり方
                @Suppress("DEPRECATION")
                val info = manager.activeNetworkInfo
                // A null activeNetworkInfo means there is no default network and gives false.
                info?.isConnected == true
            }
        } catch (t: Throwable) {
            false
        }
    }
}
