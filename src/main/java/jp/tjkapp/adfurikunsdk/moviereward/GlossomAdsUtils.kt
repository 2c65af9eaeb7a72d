/*
 * Collects stateless helpers: null-tolerant stream closing, a connectivity check, URL and Base64
 * conversion, hex and SHA-1 digests, dp-to-pixel conversion, map-to-JSON conversion and display
 * metrics. The methods share no state and don't call each other, except that convertToSHA1 formats
 * its digest with bytesToHex. Many of them return an empty string, null or an empty result instead
 * of throwing on null, blank or failing input. The @JvmStatic ones can be called from Java as
 * static methods.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.Build
import android.util.Base64
import android.util.DisplayMetrics
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.Reader
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.json.JSONObject

object GlossomAdsUtils {
    fun isEmptyCollection(s: Collection<*>?): Boolean {
        return s == null || s.isEmpty()
    }

    /**
     * Null is ignored and an exception while closing is only printed, so these overloads can be
     * called from finally blocks without extra checks.
     */
    @JvmStatic
    fun close(input: InputStream?) {
        if (input != null) {
            try {
                input.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun close(out: OutputStream?) {
        if (out != null) {
            try {
                out.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun close(out: FileOutputStream?) {
        if (out != null) {
            try {
                out.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun close(reader: Reader?) {
        if (reader != null) {
            try {
                reader.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val cm: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On Android Q and later the active network's capabilities decide: only Wi-Fi, cellular or
        // VPN transports count, so an Ethernet-only connection yields false, and a null network or
        // null capabilities also yield false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val nw: android.net.Network? = cm.activeNetwork
            val actNw: android.net.NetworkCapabilities? = cm.getNetworkCapabilities(nw)
            return (actNw?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) == true
                    || actNw?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) == true
                    || actNw?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN) == true)
        } else {
            // Older releases fall back to NetworkInfo, which is null when no network is active,
            // giving false.
            val nwInfo = cm.activeNetworkInfo
            return nwInfo?.isConnected == true
        }
    }

    @JvmStatic
    fun encode(target: String?): String {
        try {
            // Null or blank input and an encoding failure give an empty string, so encode(" ")
            // returns "" rather than "+"; decode below follows the same rule.
            if (!target.isNullOrBlank()) return URLEncoder.encode(target, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
        }
        return ""
    }

    @JvmStatic
    fun decode(target: String?): String {
        try {
            if (!target.isNullOrBlank()) return URLDecoder.decode(target, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
        }
        return ""
    }

    @JvmStatic
    fun printStackTrace(e: Exception): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        pw.flush()
        val result = sw.toString()
        pw.close()
        return result
    }

    @JvmStatic
    fun decode64(input: String?): String {
        // Decodes NO_WRAP Base64 and reads the bytes as UTF-8, the default of Kotlin's
        // String(ByteArray); blank or malformed input returns an empty string.
        if (!input.isNullOrBlank()) try {
            val decoded = Base64.decode(input, Base64.NO_WRAP)
            return String(decoded)
        } catch (e: Exception) {
        }
        return ""
    }

    fun bytesToHex(bytes: ByteArray): String {
        val result = StringBuilder()
        for (byte in bytes) {
            // Upper nibble first: for byte 0xAF, toInt() gives -81, and ushr 4 followed by the
            // 0x0f mask leaves 10, which maps to 'a'. The lower nibble 15 then maps to 'f', giving
            // "af". Values 0-9 add 0x30 and values 10-15 map to 'a'-'f', so the output is
            // lowercase with two characters per byte.
            var firstDigit = byte.toInt() ushr 4 and 0x0f
            for (i in 0..1) {
                result.append((if ((firstDigit in 0..9)) firstDigit + 0x30 else firstDigit - 10 + 0x61).toChar())
                firstDigit = (byte.toInt() and 0x0f).toByte().toInt()
            }
        }
        return result.toString()
    }

    fun convertDpToPixel(context: Context, dp: Int): Float {
        val resources: Resources = context.resources
        val metrics: DisplayMetrics = resources.displayMetrics
        // Multiplies by the screen density without rounding, e.g. 16 dp at density 2.0 gives 32.0
        // px.
        val px = dp * metrics.density
        return px
    }

    @JvmStatic
    fun getJsonString(url_parms: HashMap<String, String>?): String {
        // A null or empty map returns an empty string; any exception while building the JSON is
        // logged and also yields an empty string.
        if (url_parms.isNullOrEmpty()) {
            return ""
        }

        try {
            // HashMap から JSON 文字列を作成
            val jsonObj = JSONObject()

            for (key in url_parms.keys) {
                jsonObj.put(key, url_parms[key])
            }

            return jsonObj.toString()
        } catch (e: Exception) {
            LogUtil.detail_e("adfurikun", "*****error is " + e.message)
            return ""
        }
    }

    fun convertToSHA1(key: String): String {
        try {
            // SHA-1 gives 20 bytes, so a successful result is a 40-character lowercase hex string;
            // a missing algorithm or charset returns an empty string.
            val md = MessageDigest.getInstance("SHA-1")
            val encodeValue = key.toByteArray(charset("UTF-8"))
            md.update(encodeValue, 0, encodeValue.size)
            return bytesToHex(md.digest())

        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()

        }
        return ""
    }

    fun decodeBase64(s: String?): Bitmap? {
        if (s.isNullOrBlank()) return null
        // Unlike decode64, malformed Base64 is not caught here, so the IllegalArgumentException
        // from Base64.decode reaches the caller; bytes that are not an image make decodeByteArray
        // return null.
        val imageBytes = Base64.decode(s, Base64.DEFAULT)

        val options = BitmapFactory.Options()
        // Requests a mutable bitmap so the caller can draw on or modify the result.
        options.inMutable = true
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)
    }

    fun getScreenSize(context: Context?): DisplayMetrics {
        // Falls back to a freshly constructed DisplayMetrics, whose sizes are zero, when the
        // context is null or reading resources throws.
        val dm = DisplayMetrics()
        if (context != null) {
            try {
                return context.resources.displayMetrics
            } catch (e: Exception) {
                e.printStackTrace()
                return dm
            }
        }
        return dm
    }
}
