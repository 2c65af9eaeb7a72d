/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes and returns it as uppercase hexadecimal
 * text.
 */
package com.naver.webtoon.loguploader.data.encrypt

import java.nio.charset.Charset
import java.security.MessageDigest

internal object Hashing {

    private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    fun sha1Hex(text: String): String {
        val sha1 = MessageDigest.getInstance("SHA-1")
        val bytes = text.toByteArray(Charset.forName("UTF-8"))
        sha1.update(bytes, 0, bytes.size)
        val digests = sha1.digest()
        // SHA-1 gives 20 bytes, so the result is always 40 characters.
        val hexDigits = CharArray(digests.size * 2)

        for (i in digests.indices) {
            // Masking turns a signed byte such as -1 into 255, whose nibbles 15 and 15 map to
            // "FF".
            val b = digests[i].toInt() and 0xff
            hexDigits[i * 2] = HEX_DIGITS[b ushr 4]
            hexDigits[i * 2 + 1] = HEX_DIGITS[b and 15]
        }

        return String(hexDigits)
    }

}
