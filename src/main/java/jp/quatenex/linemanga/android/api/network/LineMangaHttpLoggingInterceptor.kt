/*
 * Describes each non-image HTTP exchange as text and hands it to log. The request becomes a
 * curl-style command line. The response becomes a status line with elapsed time, every header, and
 * the body when it is unencoded, decodable and looks like text. The response body is buffered in
 * full and read from a clone, so the caller still receives the whole body. isPlaintext in the
 * companion is also used by NetworkOverlayInterceptor to decide whether a body is shown.
 */
package jp.quatenex.linemanga.android.api.network

import android.text.TextUtils

import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

import timber.log.Timber

/**
 * Okhttpのログを取るInterceptor
 */
class LineMangaHttpLoggingInterceptor : Interceptor {

    private val lock = Any()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val builder = StringBuilder()

        // Requests whose URL starts with either fixed prefix in isImageRequest bypass all logging.
        if (isImageRequest(request.url.toString())) {
            return chain.proceed(request)
        }

        builder.append("curl -X ").append(request.method)

        val requestHeaders = request.headers
        for (name in requestHeaders.names()) {
            if (TextUtils.isEmpty(name)) {
                continue
            }
            // Headers whose names start with "X-" or "User-Agent" are left out of the curl
            // command.
            val useUserAgentForCurl = !(name.startsWith("X-") || name.startsWith("User-Agent"))

            if (useUserAgentForCurl) {
                builder.append(" -H '").append(name).append(": ").append(
                        if (null == requestHeaders[name]) "" else requestHeaders[name]
                ).append("'")
            }
        }

        val requestBody = request.body
        // Only bodies with a positive content length are added; a length of -1 (unknown) or 0
        // leaves out the -d part.
        if (requestBody != null && requestBody.contentLength() > 0) {
            requestBody.contentType()!!.type
            builder.append(" -H 'Content-Type: application/json' -d '").append(requestBody.toReadableString()).append("'")
        }

        builder.append(" '").append(request.url.toString()).append("'")
        log(builder.toString())

        // Elapsed time covers only the downstream proceed, not the string building above.
        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(chain.request())
        } catch (e: Exception) {
            // The exception is rethrown unchanged after the message, so callers see the same
            // failure.
            log("<-- HTTP FAILED: $e")
            throw e
        }

        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val responseBody = response.body!!

        val contentType = responseBody.contentType()
        val contentLength = responseBody.contentLength()

        log("<-- " + response.code + ' '.toString() + response.message + ' '.toString() + response.request.url +
                " (" + tookMs + "ms)")

        val headers = response.headers
        for (i in 0 until headers.size) {
            log(headers.name(i) + ": " + headers.value(i))
        }

        // Encoded bodies such as gzip are not decoded, only noted.
        if (!bodyEncoded(response.headers)) {
            val source = responseBody.source()
            // Loads the whole body into the source's buffer so it can be inspected without
            // consuming what the caller will read.
            source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source.buffer()

            var charset: Charset = UTF8
            contentType?.let {
                try {
                    // charset(UTF8) falls back to UTF-8 when the content type names no charset; an
                    // unknown charset name throws and ends body logging early.
                    charset = it.charset(UTF8)!!
                } catch (e: UnsupportedCharsetException) {
                    log("")
                    log("Couldn't decode the response body; charset is likely malformed.")
                    log("<-- END HTTP")

                    return response
                }

            }

            if (!isPlaintext(buffer)) {
                log("")
                log("<-- END HTTP (binary " + buffer.size + "-byte body omitted)")
                return response
            }

            // A length of -1 still logs the body; only a declared zero length skips it.
            if (contentLength != 0L) {
                log("")
                // Reads from a clone so the original buffer keeps its bytes for the caller.
                log(buffer.clone().readString(charset))
            }

            log("<-- END HTTP (" + buffer.size + "-byte body)")
        } else {
            log("<-- END HTTP (encoded body omitted)")
        }


        return response
    }

    /**
     * True only for a present Content-Encoding other than "identity", compared ignoring case:
     * "gzip" gives true, while "IDENTITY" or no header gives false.
     */
    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
    }

    private fun isImageRequest(url: String): Boolean {
        return (!TextUtils.isEmpty(url) &&
                (url.startsWith("http://static.dev.example/content-development/") ||
                        url.startsWith("https://static-dev.beta.example/")))
    }

    private fun RequestBody.toReadableString(): String {
        return runCatching {
            val buffer = Buffer()
            writeTo(buffer)
            buffer.readUtf8()
        }.getOrElse {
            Timber.e(it)
            ""
        }
    }

    private fun log(message: String) {}

    companion object {

        private val UTF8 = Charset.forName("UTF-8")

        /**
         * Samples at most the first 64 bytes and up to 16 code points. Any ISO control character
         * that is not whitespace, such as a NUL byte, marks the body as binary, while tabs and
         * newlines pass. A multibyte sequence cut off at the end of the copied prefix throws
         * EOFException, which also counts as binary; an empty buffer counts as text.
         */
        fun isPlaintext(buffer: Buffer): Boolean {
            return try {
                val prefix = Buffer()
                val byteCount = if (buffer.size < 64) buffer.size else 64
                buffer.copyTo(prefix, 0, byteCount)
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                true
            } catch (e: EOFException) {
                false // Truncated UTF-8 sequence.
            }

        }
    }
}
