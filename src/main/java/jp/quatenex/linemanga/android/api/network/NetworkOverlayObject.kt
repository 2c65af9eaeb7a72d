/*
 * Holds a single global callback that receives overlay entries, and the entry type built from a
 * request. While consumer is null, entries posted by NetworkOverlayInterceptor go nowhere.
 */
package jp.quatenex.linemanga.android.api.network

import android.text.TextUtils

import java.util.Date

import okhttp3.Request

object NetworkOverlayObject {
    var consumer: ((ListModel) -> Unit)? = null

    /**
     * Captures the URL and the filtered headers at construction, so later request changes are not
     * reflected; shownRequest and expanding are mutable flags that start false and that nothing
     * here changes.
     */
    class ListModel(request: Request, val reqTime: Date, val response: String) {
        val url = request.url.toString()

        val requestHeaders = buildRequestHeaders(request)
        var shownRequest = false
        var expanding = false

        /**
         * Builds one "Name: value" line per header, skipping blank names and any name starting
         * with "X-" or "User-Agent", the same filter the curl builder uses.
         */
        private fun buildRequestHeaders(request: Request): String {
            val builder = StringBuilder()
            val headers = request.headers
            for (key in headers.names()) {
                if (TextUtils.isEmpty(key)) {
                    continue
                }
                val skip = key.startsWith("X-") || key.startsWith("User-Agent")
                if (skip) {
                    continue
                }

                val value = headers[key]
                builder.append(key)
                        .append(": ")
                        .append(if (value == null) "" else value)
                        .append("\n")
            }

            return builder.toString()
        }
    }
}
