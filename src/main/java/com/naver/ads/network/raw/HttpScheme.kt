/*
 * Accepts only the scheme names http and https, compared without regard to case; a null string
 * never matches.
 */
package com.naver.ads.network.raw

enum class HttpScheme {
    HTTP, HTTPS;

    companion object {

        fun isSupported(s: String?): Boolean {
            values().forEach { scheme ->
                if (scheme.name.equals(s, ignoreCase = true)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isSupportedHttpScheme(s: String?): Boolean = isSupported(s)
    }

}
