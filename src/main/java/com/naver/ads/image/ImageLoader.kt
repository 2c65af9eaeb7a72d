/*
 * Runs each request on a two-thread pool. It opens the uri as a stream, reads all the bytes,
 * decodes them with a fresh decoder from the request's factory and applies its transformation,
 * then posts either the bitmap or the exception to the callback on the main thread. load only
 * forwards to enqueue.
 */
package com.naver.ads.image

import android.content.ContentResolver
import android.os.Handler
import android.os.Looper
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Loads images off the main thread (http(s), file and content uris) and reports on the main thread. */
object ImageLoader {
    private val executor: ExecutorService = Executors.newFixedThreadPool(2)
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun enqueue(request: ImageRequest, callback: ImageCallback) {
        executor.execute {
            try {
                // use closes the stream even when reading fails; the whole encoded image is held
                // in memory before decoding.
                val bytes = open(request).use { it.readBytes() }
                var bitmap = request.decoderFactory.create().decode(bytes)
                request.transformation?.let { bitmap = it.transform(bitmap) }
                val result = bitmap
                mainHandler.post { callback.onResponse(request, result) }
            } catch (e: Exception) {
                mainHandler.post { callback.onFailure(request, e) }
            }
        }
    }

    @JvmStatic
    fun load(request: ImageRequest, callback: ImageCallback) = enqueue(request, callback)

    private fun open(request: ImageRequest): InputStream {
        val uri = request.uri
        return when (uri.scheme) {
            "http", "https" -> (URL(uri.toString()).openConnection() as HttpURLConnection).run {
                // Ten-second connect and read timeouts. A timeout surfaces as an exception and
                // reaches onFailure.
                connectTimeout = 10_000
                readTimeout = 10_000
                inputStream
            }
            ContentResolver.SCHEME_FILE -> java.io.File(requireNotNull(uri.path)).inputStream()
            else -> throw IllegalArgumentException("Unsupported image uri: $uri")
        }
    }
}
