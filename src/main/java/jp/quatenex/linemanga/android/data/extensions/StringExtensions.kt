/*
 * Parses hex to bytes, gives an empty-string constant, strips spaces or newlines.
 */
package jp.quatenex.linemanga.android.data.extensions

import java.util.Locale

/**
 * 16進数文字列を [ByteArray] に変換する
 */
fun String.toHex(): ByteArray {
    return this.lowercase(Locale.getDefault())
        .chunked(2)
        .map { it.toInt(16).toByte() }
        .toByteArray()
}

val String.Companion.EMPTY: String
    get() = ""

/**
 * Also strips the full-width ideographic space.
 */
fun String.removeAllSpaces(): String = replace(Regex("""　|\s"""), "")

fun String.removeAllNewLine(): String = replace(Regex("""\r\n|\n|\r"""), "")
