package com.naver.ads.internal.video

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Fires tracking URLs: each [MACRO] (or [MACRO] wrapped in %%) is replaced by the URL-encoded
 * value from macros, then the URL is requested with GET in the background; the answer is ignored.
 */
internal object UrlPinger {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun ping(url: String, macros: Map<String, String> = emptyMap()) {
        val target = macros.entries.fold(url) { acc, (key, value) ->
            acc.replace("[$key]", URLEncoder.encode(value, "UTF-8"))
        }
        if (!target.startsWith("http://") && !target.startsWith("https://")) return
        executor.execute {
            try {
                (URL(target).openConnection() as HttpURLConnection).run {
                    connectTimeout = 10_000
                    readTimeout = 10_000
                    try {
                        responseCode
                    } finally {
                        disconnect()
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    @JvmStatic
    fun ping(urls: List<String>, macros: Map<String, String> = emptyMap()) = pingAll(urls, macros)

    @JvmStatic
    fun pingAll(urls: List<String>, macros: Map<String, String> = emptyMap()) {
        urls.forEach { ping(it, macros) }
    }
}
