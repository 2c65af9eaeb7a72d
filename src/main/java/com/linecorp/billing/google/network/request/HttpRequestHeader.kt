/*
 * Builds the header map that a request sends: UTF-8 charset entries, the given content type and
 * the client user agent.
 */
package com.linecorp.billing.google.network.request

import com.linecorp.billing.google.data.internal.ClientInfo
import java.util.HashMap
import kotlin.text.Charsets

internal open class HttpRequestHeader(
    contentType: String
) {
    /**
     * Mutable, so subclasses or callers can add or replace entries after init.
     */
    val headers = HashMap<String, String>()
    init {
        headers["Charset"] = Charsets.UTF_8.name()
        headers["Accept-Charset"] = Charsets.UTF_8.name()
        headers["Content-Type"] = contentType
        headers["User-Agent"] = ClientInfo.userAgent
    }
}
