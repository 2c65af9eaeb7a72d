/*
 * Feeds the network overlay: after each call, the request, its start time and the response text go
 * to NetworkOverlayObject.consumer on the main thread. intercept buffers the whole body and reads
 * a clone, and skips encoded, undecodable or binary bodies. A failed call is passed with no
 * response text, and the exception is rethrown. log checks the overlay preference and the URL
 * pattern before posting anything.
 */
package jp.quatenex.linemanga.android.api.network

import android.content.Context
import android.os.Handler
import android.os.Looper

import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.Date
import java.util.regex.Pattern

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * NetworkOverlayでAPI通信内容を表示するためのInterceptor
 */
class NetworkOverlayInterceptor(private val context: Context) : Interceptor {

    /**
     * Only URLs in which this pattern is found reach the overlay; it is anchored at the start of
     * the string.
     */
    private val apiMatcher: Pattern = Pattern.compile("^https://(staging-)?comic(.+)api(.+)\\.example")
    /**
     * Bound to the main looper so the consumer always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val time = System.currentTimeMillis()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception){
            log(time, request, null)
            throw e
        }

        // With the "" default, a missing header and a blank value both pass through like identity.
        val responseEncoding = response.header("Content-Encoding", "")
        if (!responseEncoding.isNullOrEmpty() && !responseEncoding.equals("identity", ignoreCase = true)) {
            return response
        }

        val body = response.body!!
        val source = body.source()
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer()

        var charset = StandardCharsets.UTF_8
        body.contentType()?.let {
            try {
                charset = it.charset(StandardCharsets.UTF_8)!!
            } catch (e: UnsupportedCharsetException) {
                // An unsupported charset ends the interceptor without any overlay entry.
                return response
            }
        }

        if (!LineMangaHttpLoggingInterceptor.isPlaintext(buffer)) {
            return response
        }

        log(time, request, buffer.clone().readString(charset))
        return response
    }

    fun log(startMs: Long, request: Request, response: String?) {
        // A null PrefUtils or a false preference drops the entry silently.
        val prefUtils = PrefUtils.getInstance(context)
        if (prefUtils != null) {
            if (prefUtils.getBoolean("PREF_KEY_SHOW_NETWORK_OVERLAY")) {
                val url = request.url.toString()
                if (apiMatcher.matcher(url).find()) {
                    // JSONであれば整形してオーバーレイに渡す
                    handler.post {
                        var responseText: String? = response
                        try {
                            // JSON object text is re-indented by two spaces; anything else,
                            // including a JSON array, keeps its raw text.
                            responseText = responseText?.let { JSONObject(it).toString(2) }
                        } catch (ignored: JSONException) {
                        }

                        // Null here means the call threw before a response arrived.
                        val shownText = responseText ?: "FAILED"
                        NetworkOverlayObject.consumer?.let { it(NetworkOverlayObject.ListModel(request, Date(startMs), shownText)) }
                    }
                }
            }
        }
    }
}
