/*
 * Maps a URI scheme to an ad web view scheme by case-insensitive key match, falling back to
 * NOT_SUPPORTED for null or unknown schemes.
 */
package com.naver.gfpsdk.internal.mediation.nda.banner

internal enum class NdaAdWebViewScheme(val key: String) {

    MRAID("mraid"),

    GFP_TAG("gfptag"),

    GLAD_MEDIATOR("glad"),

    GLAD_AD_MUTE("gladAdMute"),

    DATA_URL("data"),

    NOT_SUPPORTED("");

    companion object {

        @JvmStatic
        fun parse(key: String?): NdaAdWebViewScheme {
            return entries.firstOrNull { it.key.equals(key, true) } ?: NOT_SUPPORTED
        }
    }
}
