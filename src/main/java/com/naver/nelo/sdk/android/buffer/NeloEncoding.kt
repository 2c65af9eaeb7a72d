/*
 * Converts strings to and from Base64. encode gives a one-line URL-safe form, such as the file key
 * for a project token. encodeToFile and decodeFromFile store a string as standard Base64 text in a
 * file and read it back, both using Base64.DEFAULT.
 */
package com.naver.nelo.sdk.android.buffer

import android.util.Base64
import android.util.Base64InputStream
import android.util.Base64OutputStream
import com.naver.nelo.sdk.android.exceptions.UnexpectedSecurityException
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.StandardCharsets

internal object NeloEncoding {
    /**
     * URL_SAFE swaps + and / for - and _, and NO_WRAP drops line breaks, but padding stays; "ab"
     * encodes to YWI=.
     */
    fun encode(s: String): String {
        val bytesToEncode = s.toByteArray(StandardCharsets.UTF_8)
        return Base64.encodeToString(bytesToEncode, Base64.NO_WRAP or Base64.URL_SAFE)
    }

    @Throws(UnexpectedSecurityException::class)
    fun encodeToFile(destFile: File, originalString: String) {
        try {
            destFile.createNewFile()
            FileOutputStream(destFile).use { fos ->
                Base64OutputStream(fos, Base64.DEFAULT).use { base64OutputStream ->
                    base64OutputStream.write(
                        originalString.toByteArray(StandardCharsets.UTF_8)
                    )
                }
            }
        } catch (ex: Exception) {
            throw UnexpectedSecurityException(ex)
        }
    }

    /**
     * Returns defaultValue when the file is missing or any read or decode step throws; the error
     * is logged, not rethrown. An existing empty file gives an empty string.
     */
    fun decodeFromFile(srcFile: File, defaultValue: String?): String? {
        try {
            if (!srcFile.exists()) {
                return defaultValue
            }

            FileInputStream(srcFile).use { fis ->
                BufferedInputStream(fis).use { bis ->
                    Base64InputStream(bis, Base64.DEFAULT).use { base64InputStream ->
                        ByteArrayOutputStream().use { byteArrayOutputStream ->
                            val buf = ByteArray(1024)
                            var n: Int
                            // Reads decoded bytes in 1024-byte chunks until the stream reports end
                            // of input, so values of any length are collected.
                            while ((base64InputStream.read(buf)
                                    .also { n = it }) != -1
                            ) {
                                byteArrayOutputStream.write(buf, 0, n)
                            }
                            return String(
                                byteArrayOutputStream.toByteArray(),
                                StandardCharsets.UTF_8
                            )
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            RuntimeUtils.logger.warn("decodeFromFile error", UnexpectedSecurityException(ex))
            return defaultValue
        }
    }
}
