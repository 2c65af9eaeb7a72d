/*
 * Runs one HTTP request on a background thread and reports the outcome to a listener as a
 * GlossomAdsResponse. A caller fills in method, URL, parameters, timeouts and listener, then
 * starts the loader through the companion executeOnExecutor, which uses one shared thread pool.
 * doInBackground builds the query string or body, optionally gzips the body, connects and hands
 * the open connection to task, which subclasses override along with prepare. onPostExecute adds
 * elapsed time and throughput, notifies the listener and drops its references. A cancelled run
 * goes to onCancelled instead, which resets fields through clear.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.AsyncTask
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import org.json.JSONObject
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream

open class GlossomAdsLoader: AsyncTask<String, Void, GlossomAdsResponse>() {
    private val zoneId = ""
    private val adId = ""
    var mHttpMethod: HttpMethod? = null
    var mUrl: String? = null
    var mParams: HashMap<String, String>? = null
    var mJsonObject: JSONObject? = null
    var mParamsString: String? = null
    var mReadTimeout = 0
    var mConnectionTimeout = 0
    private var startTime: Long = 0
    var mBodyCompression = 0
    var mListener: OnLoaderFinishListener? = null

    enum class HttpMethod {
        GET,
        POST,
        PUT,
        DELETE
    }

    interface OnLoaderFinishListener {
        fun finishLoad(response: GlossomAdsResponse)
    }

    /**
     * Only a running task is cancelled. Passing true interrupts the worker, and doInBackground
     * also checks isCancelled before connecting and after sending.
     */
    fun cancel() {
        if (status == Status.RUNNING) {
            cancel(true)
        }
    }
    fun clear() {
        mListener = null
        mUrl = null
        mHttpMethod = null
        mParamsString = null
        mParams = null
        mJsonObject = null
        // Timeouts return to the defaults rather than to 0, which HttpURLConnection treats as no
        // timeout.
        mReadTimeout = DEFAULT_READ_TIMEOUT_SEC
        mConnectionTimeout = DEFAULT_CONNECTION_TIMEOUT_SEC
    }
    override fun doInBackground(vararg param: String?): GlossomAdsResponse {
        startTime = System.currentTimeMillis()
        var responseBody = ""
        val response = GlossomAdsResponse()
        // prepare runs before the defaults below, so those fields overwrite anything it sets for
        // them. A run starts as failed with code -1 until task or an error path changes it.
        prepare(response)
        response.contentSize = 0
        response.zoneId = zoneId
        response.adId = adId
        response.isSuccess = false
        response.responseCode = -1
        var con: HttpURLConnection? = null
        var reader: BufferedReader? = null
        try {
            if (mHttpMethod == HttpMethod.GET) {
                // For GET, mParams wins over mParamsString, and mUrl itself is extended: for
                // example, a base ending in /p with {a=1} becomes /p?a=1.
                if(!mParams.isNullOrEmpty()) {
                    mUrl += ("?" + getParameterString(mParams))
                } else if(!mParamsString.isNullOrBlank()) {
                    mUrl += ("?" + mParamsString)
                }
            }
            response.requestUrl = mUrl
            val url = URL(mUrl)
            con = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            // HttpURLConnection timeouts are in milliseconds, so the 60000 defaults mean one
            // minute.
            con.readTimeout = mReadTimeout
            con.connectTimeout = mConnectionTimeout
            con.doInput = true
            con.requestMethod = getHttpMethodName()
            con.instanceFollowRedirects = true
            val httpsConnection = if (url.protocol == "https") con else null
            var requestBody: String? = null
            var compressedBody: ByteArray? = null
            var requestBodySize = 0
            if(mHttpMethod == HttpMethod.POST || mHttpMethod == HttpMethod.PUT) {
                con.doOutput = true
                con.useCaches = false
                con.setRequestProperty("Content-Type", "application/json")
                // The body comes from mParams converted to JSON, else from mParamsString, else
                // from mJsonObject. A blank result sends no body.
                requestBody = if(!mParams.isNullOrEmpty()) {
                    GlossomAdsUtils.getJsonString(mParams)
                } else if(!mParamsString.isNullOrBlank()) {
                    mParamsString
                } else {
                    mJsonObject?.toString()
                }
                if(!requestBody.isNullOrBlank()) {
                    if(mBodyCompression == EVENT_BODY_GZIP) {
                        compressedBody = compressGzip(requestBody)
                        con.setRequestProperty("Content-Encoding", "gzip")
                        requestBodySize = compressedBody?.size ?: 0
                    } else {
                        requestBodySize = requestBody.toByteArray().size
                    }
                }
                // The declared length must match the bytes written later. It is 0 without a body
                // and the compressed size when gzip is used.
                con.setFixedLengthStreamingMode(requestBodySize)
            }
            if(isCancelled) {
                return response
            }
            // Without a network connection nothing is sent, and the response is marked offline
            // with code 503 instead of throwing.
            if (GlossomAdsUtils.isConnected(AdfurikunSdk.getAppContext())) {
                con.connect()
                if ((mHttpMethod == HttpMethod.POST || mHttpMethod == HttpMethod.PUT) && !requestBody.isNullOrBlank()) {
                    val os = PrintStream(con.outputStream)
                    if (mBodyCompression == EVENT_BODY_GZIP) {
                        os.write(compressedBody)
                    } else {
                        os.print(requestBody)
                    }
                    os.flush()
                    os.close()
                }
                if(isCancelled) {
                    return response
                }
                // The subclass reads the reply here. downloadedSize then takes the server's
                // Content-Length, which is -1 when unknown and is raised to 0 in onPostExecute.
                task(con, response, requestBody)
                response.downloadedSize = con.contentLength
            } else {
                response.isSuccess = false
                response.responseCode = RESPONSE_CODE_OFFLINE
                response.errorMessage = "network is offline"
            }
        } catch (e: SocketTimeoutException) {
            // Timeouts are flagged separately and leave responseCode at -1.
            response.isTimeout = true
            response.errorMessage = "network is timeout"
        } catch (e: OutOfMemoryError) {
            response.errorMessage = e.message ?: ""
        } catch (e: StackOverflowError) {
            response.errorMessage = e.message ?: ""
        } catch (e: Exception) {
            // For other failures, the HTTP status and the server's error body replace the stack
            // trace text when they can be read. If reading them also fails, the inner stack trace
            // is kept.
            responseBody = GlossomAdsUtils.printStackTrace(e)
            if (con != null) {
                try {
                    response.downloadedSize = con.contentLength
                    response.responseCode = con.responseCode
                    val errorStream = con.errorStream
                    reader = BufferedReader(InputStreamReader(errorStream))
                    val sb = StringBuilder()
                    while (true) {
                        val line = reader.readLine() ?: break
                        sb.append(line)
                    }
                    responseBody = sb.toString()
                } catch (inner: Exception) {
                    responseBody = GlossomAdsUtils.printStackTrace(inner)
                }
            }
            response.errorMessage = responseBody
        } finally {
            // Runs on every path, including the early returns after cancellation.
            GlossomAdsUtils.close(reader)
            con?.disconnect()
        }
        return response
    }
    override fun onPostExecute(response: GlossomAdsResponse) {
        // Elapsed seconds from the start of doInBackground to delivery on the main thread.
        response.elapsedTime = (System.currentTimeMillis() - startTime) / 1000.0f
        if(response.downloadedSize < 0) {
            response.downloadedSize = 0
        }
        // Speed is in megabytes per second: 2,000,000 bytes over 0.5 s gives 2 × 2 = 4.0.
        if(response.downloadedSize > 0) {
            val speedPerSec = 1.0f / response.elapsedTime
            response.speed = response.downloadedSize / 1000.0f / 1000.0f * speedPerSec
        }
        // The listener is notified once, then the references are released so the finished loader
        // holds no request data.
        mListener?.finishLoad(response)
        mListener = null
        mJsonObject = null
        mParams?.clear()
        mParams = null
    }
    fun getHttpMethodName() = when(mHttpMethod) {
        HttpMethod.GET -> {
            "GET"
        }
        HttpMethod.POST -> {
            "POST"
        }
        HttpMethod.PUT -> {
            "PUT"
        }
        HttpMethod.DELETE -> {
            "DELETE"
        }
        else -> {
            ""
        }
    }
    protected open fun prepare(response: GlossomAdsResponse) {}
    @Throws(IOException::class)
    protected open fun task(con: HttpURLConnection, response: GlossomAdsResponse, bodyString: String?) {}
    fun setOnLoaderFinishListener(listener: OnLoaderFinishListener?) {
        this.mListener = listener
    }
    override fun onCancelled() {
        clear()
    }

    companion object {
        const val DEFAULT_CONNECTION_TIMEOUT_SEC = 60000
        const val DEFAULT_READ_TIMEOUT_SEC = 60000
        const val RESPONSE_CODE_OFFLINE = 503
        const val RESPONSE_CODE_UNKNOWN = -1
        const val EVENT_BODY_UNCOMPRESSED = 0
        const val EVENT_BODY_GZIP = 1
        /**
         * Core and maximum sizes are equal, which gives a fixed pool: with 4 processors, 5
         * threads.
         */
        private val corePoolSize = Runtime.getRuntime().availableProcessors() + 1
        private val maxPoolSize = corePoolSize
        private var executor: ThreadPoolExecutor? = null

        @JvmStatic
        fun executeOnExecutor(loader: GlossomAdsLoader): Boolean {
            try {
                if (executor == null) {
                    // Created on first use and reused by all loaders; at most 1000 tasks can wait
                    // in its queue.
                    executor = ThreadPoolExecutor(
                        corePoolSize,
                        maxPoolSize,
                        1L,
                        TimeUnit.SECONDS,
                        LinkedBlockingQueue<Runnable>(1000)
                    )
                }
                // Returns false instead of throwing when the pool rejects the task because the
                // queue is full, or when this loader was already started.
                loader.executeOnExecutor(executor)
                return true
            } catch (e: Exception) {
                return false
            }
        }
        /**
         * Only values are URL-encoded, and pairs follow HashMap iteration order: {q="a b"} gives
         * q=a+b. A null or empty map returns null.
         */
        fun getParameterString(params: HashMap<String, String>?): String? {
            if (params.isNullOrEmpty()) {
                return null
            }
            var first = true
            val sb = StringBuilder()
            try {
                for (key in params.keys) {
                    val value = params[key]
                    if (first) {
                        first = false
                    } else {
                        sb.append("&")
                    }
                    sb.append(key)
                    sb.append("=")
                    sb.append(URLEncoder.encode(value, "UTF-8"))
                }
            } catch (e: UnsupportedEncodingException) {
                LogUtil.detail_e("adfurikun", "*****error is ${e.message}")
            }
            return sb.toString()
        }
    }
    // Gzip-compresses the request body; returns null for a blank body or on failure
    private fun compressGzip(body: String?): ByteArray? {
        try {
            if (!body.isNullOrBlank()) {
                val bos = ByteArrayOutputStream()
                val gzipOut = GZIPOutputStream(bos)
                gzipOut.write(body.toByteArray(Charsets.UTF_8))
                // Closing the gzip stream before reading the buffer writes the final block and
                // trailer; without it the output would be truncated.
                gzipOut.close()
                return bos.toByteArray()
            }
        } catch (e: Exception) {
        }
        return null
    }
}
