/*
 * Hashing helper that returns an MD5 digest as a lowercase hex string.
 */
package jp.quatenex.linemanga.android.tracking.webtoon

import java.security.MessageDigest

object CryptoUtils {

    @JvmStatic
    fun md5Hex(src: String): String? {
        // Any exception, including MD5 being unavailable, yields null rather than a hash; the
        // input is encoded as UTF-8.
        return try {
            val md = MessageDigest.getInstance("MD5")
            md.update(src.toByteArray())
            val byteData = md.digest()
            val hexString = StringBuilder()
            for (b in byteData) {
                val hex = Integer.toHexString(b.toInt() and 0xff)
                // Pads single-digit bytes so each byte gives two characters; for example 0x0a
                // gives "0a", and the result is always 32 characters long.
                if (hex.length == 1) {
                    hexString.append('0')
                }
                hexString.append(hex)
            }
            hexString.toString()
        } catch (e: Exception) {
            null
        }
    }
}
