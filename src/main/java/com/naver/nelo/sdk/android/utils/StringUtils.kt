package com.naver.nelo.sdk.android.utils

import android.text.TextUtils
import android.util.Base64
import com.naver.nelo.sdk.android.constant.NeloConstants
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import java.util.regex.Pattern

internal object StringUtils {
    /**
     * Return a default string if the input string is empty
     */
    fun defaultIfEmpty(s: String?, defaultReturn: String): String {
        // TextUtils.isEmpty is true for both null and "", so the non-null assertion below runs
        // only on a non-empty string.
        return when {
            TextUtils.isEmpty(s) -> defaultReturn
            else -> s!!
        }
    }
    /**
     * UUID.toString() is never empty, so "-" comes back only for a null uuid.
     */
    fun uuidToString(uuid: UUID?): String =
        uuid?.let { defaultIfEmpty(uuid.toString(), defaultReturn = "-") } ?: "-"

    /**
     * Keys are compared ignoring case against both the log and the device field names.
     */
    fun isReservedKey(key: String): Boolean {
        for (field in NeloConstants.logFieldNames)
            if (key.equals(field, true)) {
                return true
            }
        for (field in NeloConstants.deviceFieldNames)
            if (key.equals(field, true)) {
                return true
            }

        return false
    }

    fun isValidIdentifier(str: String?): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        }
        // matches() needs the whole string to fit: a leading letter, then letters, digits, '_' or
        // '-'. "app-1" passes, "1app" fails.
        val termPattern = Pattern.compile("[a-zA-Z]+[a-zA-Z0-9_-]*")
        val matcher = termPattern.matcher(str!!)
        return matcher.matches()
    }

    fun md5(input: String): String {
        return try {
            // Create MessageDigest instance for MD5
            val md = MessageDigest.getInstance("MD5")
            //Add input bytes to digest
            md.update(input.toByteArray(Charsets.UTF_8))
            //Get the hash's bytes
            val bytes = md.digest()
            //Convert the bytes to hexadecimal format
            buildString {
                for (aByte in bytes) {
                    // Masking with 0xff keeps negative bytes from printing as "ffffff..", and
                    // padding makes 0x0a give "0a", so the hash is always 32 hex characters.
                    val sb = StringBuilder(Integer.toHexString(aByte.toInt() and 0xff))
                    while (sb.length < 2) {
                        sb.insert(0, "0")
                    }
                    append(sb)
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            // Callers get an empty string, not an exception, when MD5 is unavailable.
            RuntimeUtils.logger.warn(message = "md5 error", throwable = e)
            ""
        }
    }

    /**
     * Change an object (map) to a base64 string.
     * Return null if the object can't be converted to base64 string.
     */
    fun serializeToBase64(map: Map<*, *>?): String? {
        return try {
            ByteArrayOutputStream().use { baos ->
                ObjectOutputStream(baos).use { oos ->
                    oos.writeObject(map)
                    val bytes = baos.toByteArray()
                    // URL_SAFE uses '-' and '_' instead of '+' and '/', and NO_WRAP adds no line
                    // breaks. Decoding must use the same flags.
                    Base64.encodeToString(bytes, Base64.NO_WRAP or Base64.URL_SAFE)
                }
            }
        } catch (e: Exception) {
            RuntimeUtils.logger.warn(message = "object2Base64String error", throwable = e)
            null
        }
    }

    /**
     * Change a base64String to an object.
     * Return null if the object can't be converted from the base64 string.
     */
    fun deserializeFromBase64(base64String: String?): Any? {
        // A null or empty input returns null without decoding.
        if (TextUtils.isEmpty(base64String)) {
            return null
        }
        return try {
            val bytes = Base64.decode(base64String!!, Base64.NO_WRAP or Base64.URL_SAFE)
            ByteArrayInputStream(bytes).use { bins -> ObjectInputStream(bins).use { ois -> ois.readObject() } }
        } catch (e: Exception) {
            RuntimeUtils.logger
                .warn(message = "base64String2Object error", throwable = e)
            null
        }
    }
}
