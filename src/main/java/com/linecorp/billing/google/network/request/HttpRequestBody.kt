/*
 * Turns either a key-value map or plain text into UTF-8 bytes for a request body.
 */
package com.linecorp.billing.google.network.request

import java.net.URLEncoder
import java.util.LinkedHashMap
import kotlin.text.Charsets

internal class HttpRequestBody {
    var bytes: ByteArray = byteArrayOf()

    constructor(data: LinkedHashMap<String, String>) {
        // Each key and value is URL-encoded in the map's insertion order, so {a: "x y"} gives
        // a=x+y.
        val stringBuilder = data.map { "${URLEncoder.encode(it.key, Charsets.UTF_8.name())}=${URLEncoder.encode(it.value, Charsets.UTF_8.name())}" }
        // Pairs are joined with &, and an empty map yields zero bytes.
        bytes = stringBuilder.joinToString("&").toByteArray(Charsets.UTF_8)
    }

    constructor(textString: String) {
        bytes = textString.toByteArray(Charsets.UTF_8)
    }
}
