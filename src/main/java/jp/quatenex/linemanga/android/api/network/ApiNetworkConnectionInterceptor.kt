/*
 * Stops an OkHttp request before it reaches the network when the device has no connected active
 * network. When connected, the request goes on unchanged. Otherwise a NoConnectivityException with
 * a localized message is built, logged together with the request path and member id to Timber and
 * to Nelo at INFO level, and then thrown to the caller.
 */
package jp.quatenex.linemanga.android.api.network

import android.content.Context
import android.net.ConnectivityManager
import jp.quatenex.linemanga.android.api.provider.AppProviderToApi
import jp.quatenex.linemanga.android.data.R
import jp.quatenex.linemanga.android.data.error.NoConnectivityException
import jp.quatenex.linemanga.android.tracking.NeloUtil
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class ApiNetworkConnectionInterceptor(private val context: Context, private val provider: AppProviderToApi) : Interceptor {

    private val isConnected: Boolean
        get() {
            // Any failure in asking the ConnectivityManager is logged and counted as not
            // connected.
            return try {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = manager.activeNetworkInfo
                // A null activeNetworkInfo means there is no default network, which also counts as
                // disconnected.
                networkInfo != null && networkInfo.isConnected
            } catch (throwable: Throwable) {
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, throwable, "ConnectivityManager error in ApiNetworkConnectionInterceptor")
                false
            }
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        return if (isConnected) {
            chain.proceed(chain.request().newBuilder().build())
        } else {
            NoConnectivityException(context.getString(R.string.error_disconnected_network)).let {
                val message = chain.request().url.encodedPath + ", " + ErrorLogInterceptor.memberIdStr(provider.memberId()) + " " + it.message
                Timber.e("Nelo api error message = $message")
                NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, "CUSTOM_API_ERROR", message)
                throw it
            }
        }
    }
}
