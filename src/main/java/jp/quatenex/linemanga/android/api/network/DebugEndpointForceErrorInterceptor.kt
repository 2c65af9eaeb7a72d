/*
 * Forces chosen API calls to fail by sending them to an error mock server. It reads a JSON list of
 * endpoint, method and code sets from the DEBUG_FORCE_API_ERROR preference. The first set matching
 * the request's path and method adds its code as a header and swaps the base URL for the mock URL.
 * With no setting, no match, or a parse error, the request goes out unchanged.
 */
package jp.quatenex.linemanga.android.api.network

import jp.quatenex.linemanga.android.api.provider.AppProviderToApi
import jp.quatenex.linemanga.android.data.debug.ForceErrorSetList
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class DebugEndpointForceErrorInterceptor(
    private val prefUtils: PrefUtils,
    private val appProviderToApi: AppProviderToApi
) : Interceptor {

    /**
     * An endpoint starting with /{id} matches any path ending in the rest, e.g. /{id}/episodes
     * matches /book/12/episodes; any other endpoint must equal the path exactly.
     */
    private fun String.endpointCheck(apiEndpoint: String) = if (startsWith(REPRESENTS_AN_ID)) {
        apiEndpoint.endsWith(replace(REPRESENTS_AN_ID, ""))
    } else {
        this == apiEndpoint
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val mockRequestBuilder = chain.request().newBuilder()

        try {
            prefUtils.preferences.getString(
                "DEBUG_FORCE_API_ERROR",
                ""
            )?.takeIf { it.isNotEmpty() }?.let {
                val setList: ForceErrorSetList = GsonProvider.getInstance().fromJson(it, ForceErrorSetList::class.java)
                val request = chain.request()

                setList.list.firstOrNull { set ->
                    set.endpoint.endpointCheck(request.url.encodedPath) && set.method == request.method
                }?.let { set ->
                    // success condition -> make request to mock server and add the error response code header
                    mockRequestBuilder.addHeader(X_DEBUG_ERROR_CODE, set.code)
                    // A URL that lacks the base URL stays the same, though the header is still
                    // added; an unparsable result falls back to the original URL.
                    mockRequestBuilder.url(
                        request.url.toString()
                            .replace(appProviderToApi.getBaseUrl(), ERROR_MOCK_URL).toHttpUrlOrNull() ?: request.url
                    )
                }
            }
        } catch (ex: Throwable) {
            Timber.e(ex)
        }

        return chain.proceed(mockRequestBuilder.build())
    }

    companion object {
        private const val X_DEBUG_ERROR_CODE = "X-DEBUG-ERROR-CODE"
        private const val ERROR_MOCK_URL = "https://error-mock.example/"

        private const val REPRESENTS_AN_ID = "/{id}"
    }
}
