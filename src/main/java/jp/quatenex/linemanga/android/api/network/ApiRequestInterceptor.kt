/*
 * Adds the app's standard headers to each outgoing OkHttp request and passes it on. It always sets
 * the requested-with marker and the API version, and adds the stored token unless the request
 * already has one. It adds the access token and tablet flag when present, then any debug headers
 * from the provider. addHeader appends, so a header already on the request gets a second value
 * rather than being replaced; only the token is checked first.
 */
package jp.quatenex.linemanga.android.api.network

import android.content.Context
import jp.quatenex.linemanga.android.api.provider.AppProviderToApi
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.NeloUtil
import okhttp3.Interceptor
import okhttp3.Response

class ApiRequestInterceptor(
    private val context: Context,
    private val appProviderToApi: AppProviderToApi
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        requestBuilder.addHeader(X_REQUESTED_WITH_HEADER, X_REQUESTED_WITH_PARAMETER)

        PrefUtils.getInstance(context).getToken()?.let { token ->
            // a token header already set on the request is kept
            if (chain.request().header(TOKEN_HEADER) == null) {
                try {
                    requestBuilder.addHeader(TOKEN_HEADER, token)
                } catch (ex: IllegalArgumentException) {
                    NeloUtil.logThrowable(
                        NeloUtil.NeloDebugLevel.WARN,
                        ex,
                        "IllegalArgumentException Unexpected char in token"
                    )
                }
            }
        }

        appProviderToApi.getAccessTokenString()?.let { accessToken ->
            requestBuilder.addHeader(ACCESS_TOKEN_HEADER, accessToken)
        }

        requestBuilder.addHeader(VERSION_HEADER, "32")

        if (appProviderToApi.isTablet()) requestBuilder.addHeader(TABLET_HEADER, TABLET_PARAMETER)

        // Each pair adds a header named by first, with second as its value.
        appProviderToApi.debugExtraRequestHeaders().forEach {
            requestBuilder.addHeader(it.first, it.second)
        }

        return chain.proceed(requestBuilder.build())
    }

    companion object {
        private const val X_REQUESTED_WITH_HEADER = "X-Requested-With"
        private const val X_REQUESTED_WITH_PARAMETER = "android-app"

        private const val TOKEN_HEADER = "X-LINE-MANGA-TOKEN"

        private const val ACCESS_TOKEN_HEADER = "X-Line-Manga-Access-Token"
        private const val VERSION_HEADER = "X-Line-Manga-API-Version"

        private const val TABLET_HEADER = "X-Line-Manga-Tablet"
        private const val TABLET_PARAMETER = "1"
    }
}
