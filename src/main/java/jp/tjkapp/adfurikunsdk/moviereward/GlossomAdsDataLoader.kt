/*
 * Fetches a server response as text. A constructor stores the listener, URL, HTTP method, an
 * optional parameter string, timeouts and body compression in the base loader fields, and load
 * hands the loader to GlossomAdsLoader.executeOnExecutor. task, given a connection, reads the
 * whole body as UTF-8 into response.data, copies the HTTP status and marks the response successful
 * only for status 200. prepare does nothing, so this class adds no request setup of its own.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection

/**
 * A subclass of GlossomAdsLoader.
 *
 * Loads data from a server
 */
class GlossomAdsDataLoader : GlossomAdsLoader {

    /**
     * Constructor
     *
     * @param listener Callback for load completion
     * @param url URL to request
     * @param method HTTP method
     */
    constructor(listener: GlossomAdsLoader.OnLoaderFinishListener?,
                url: String?,
                method: HttpMethod,
                readTimeout: Int = 60000,
                connectionTimeout: Int = 60000,
                bodyCompression: Int = 0) : super() {
        this.mListener = listener
        this.mUrl = url
        mHttpMethod = method

        // When not passed, both timeouts default to 60000 and bodyCompression defaults to 0.
        this.mReadTimeout = readTimeout
        this.mConnectionTimeout = connectionTimeout
        this.mBodyCompression = bodyCompression
    }

    /**
     * Constructor
     *
     * @param listener Callback for load completion
     * @param url URL to request
     * @param method HTTP method
     * @param paramsString Request parameters
     */
    constructor(listener: GlossomAdsLoader.OnLoaderFinishListener?,
                url: String?,
                method: HttpMethod,
                paramsString: String?,
                readTimeout: Int = 60000,
                connectionTimeout: Int = 60000,
                bodyCompression: Int = 0) : super() {
        this.mListener = listener
        this.mUrl = url
        mHttpMethod = method
        this.mParamsString = paramsString
        // This constructor clears mParams and mJsonObject, leaving mParamsString as the parameter
        // source set here.
        mParams = null
        mJsonObject = null

        this.mReadTimeout = readTimeout
        this.mConnectionTimeout = connectionTimeout
        this.mBodyCompression = bodyCompression
    }

    override fun prepare(response: GlossomAdsResponse) {}

    @Throws(IOException::class)
    override fun task(connection: HttpURLConnection, response: GlossomAdsResponse, paramsString: String?) {
        var reader: BufferedReader? = null
        try {
            connection?.apply {
                // HttpURLConnection.getInputStream throws IOException for error statuses; the
                // exception propagates out of task and leaves data and responseCode unset.
                reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                val sb = StringBuilder()
                var line: String? = null
                // readLine strips line terminators, so lines are joined without newlines: "a\nb"
                // becomes "ab".
                while (true) {
                    line = reader?.readLine()
                    line ?: break
                    sb.append(line)
                }
                response?.data = sb.toString()
                response?.responseCode = responseCode
                // Only exactly 200 sets isSuccess; other 2xx codes such as 204 leave it at its
                // previous value.
                if (response?.responseCode == 200) {
                    response.isSuccess = true
                }
            }
        } finally {
            // Runs even when reading throws; reader is still null if the stream never opened.
            GlossomAdsUtils?.close(reader)
        }
    }

    /**
     * Returns whatever executeOnExecutor reports for this loader.
     */
    fun load(): Boolean {
        return GlossomAdsLoader.executeOnExecutor(this)
    }
}
