/*
 * Deflate-compresses request bodies of at least 3072 bytes and marks them with Content-Encoding:
 * deflate. The compressing body reports an unknown length, so it is written out at once into a
 * buffer whose size becomes the new Content-Length. Requests without a body, already encoded, or
 * with a smaller or unknown length are sent unchanged.
 */
package jp.quatenex.linemanga.android.api.network

import java.io.IOException
import java.util.zip.Deflater
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.DeflaterSink
import okio.buffer

/**
 * for reducing upload data size
 */
class DeflateCompressRequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val orig = chain.request()

        if (orig.body == null || orig.header("Content-Encoding") != null || orig.body!!.contentLength() < MIN_DEFLATE_SIZE) {
            return chain.proceed(orig)
        }

        val request = orig.newBuilder().header("Content-Encoding", "deflate").method(orig.method, forceContentLength(
            deflateCompress(
                orig.body!!
            )
        )
        ).build()
        return chain.proceed(request)
    }

    private fun deflateCompress(body: RequestBody): RequestBody {
        return object : RequestBody() {

            override fun contentType(): MediaType? {
                return body.contentType()
            }

            override fun contentLength(): Long {
                return -1 // We don't know the compressed length in advance!
            }

            @Throws(IOException::class)
            override fun writeTo(sink: BufferedSink) {
                // Closing finishes the deflate stream and writes its final block; without it the
                // output would be cut short.
                val deflateSink = DeflaterSink(sink, Deflater()).buffer()
                body.writeTo(deflateSink)
                deflateSink.close()
            }
        }
    }

    private fun forceContentLength(requestBody: RequestBody): RequestBody {
        val buffer = Buffer()
        // The whole compressed body is produced here, during intercept, and kept in memory.
        requestBody.writeTo(buffer)
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return requestBody.contentType()
            }

            override fun contentLength(): Long {
                return buffer.size
            }

            @Throws(IOException::class)
            override fun writeTo(bufferedSink: BufferedSink) {
                // snapshot() leaves the buffer unread, so the body can be written again, e.g. on a
                // retry.
                bufferedSink.write(buffer.snapshot())
            }
        }
    }

    companion object {

        /** Minimum body size in bytes for which the body is deflate-compressed. */
        private const val MIN_DEFLATE_SIZE = 3072

    }
}
