/*
 * Serves as the base for parsers that turn a response body into a typed value: readAll collects
 * the stream as text, and each subclass's parse converts that text.
 */
package com.linecorp.billing.google.network.response

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.io.use
import kotlin.text.Charsets

internal abstract class HttpResponseParser<out T> {
    companion object {
        // BufferedInputStream 내용을 String으로 모두 읽어들인다
        fun readAll(inputStream: BufferedInputStream): String {
            // use closes the reader, and through it the given stream, even when reading throws.
            return BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8.name())).use { reader ->
                val stringBuilder = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    // Lines are appended without their separators, so a body of "a\nb" reads as
                    // "ab".
                    stringBuilder.append(line)
                }
                stringBuilder.toString()
            }
        }
    }
    abstract fun parse(rawString: String): T
}
