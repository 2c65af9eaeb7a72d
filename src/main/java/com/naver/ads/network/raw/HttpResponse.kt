package com.naver.ads.network.raw

import java.io.Closeable
import java.nio.charset.StandardCharsets

/**
 * Http response model.
 *
 * Implementations release the resources they hold through [Closeable].
 *
 * A default implementation of [HttpResponse] is not supported.
 *
 * @param statusCode  The status code returned from the response.
 * @param headers     The headers returned from the response.
 */
abstract class HttpResponse(
    request: HttpRequest,
    open val statusCode: Int,
    open val headers: HttpHeaders,
) : Closeable {

    /**
     * Returns the response body as a byte array.
     */
    abstract fun readBody(): ByteArray

    /**
     * Checks whether status code in successful range.
     *
     * Using response, it determines whether the status code is in the 200s(successful) or 300s(redirection).
     * Otherwise, transmission considered as not successful.
     */
    fun isSuccessful(): Boolean = statusCode in 200..399

    companion object {

        /**
         * Returns the response body as a string.
         */
        @JvmStatic
        fun bodyAsString(response: HttpResponse): String = String(response.readBody(), StandardCharsets.UTF_8)
    }
}
