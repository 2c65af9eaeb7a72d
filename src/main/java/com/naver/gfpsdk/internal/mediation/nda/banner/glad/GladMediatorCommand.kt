/*
 * Maps string command keys to a fixed set of enum constants, with NOT_SUPPORTED standing for any
 * key that matches none.
 */
package com.naver.gfpsdk.internal.mediation.nda.banner.glad

internal enum class GladMediatorCommand(
    val key: String
) {
    RESIZE("resize"),

    EXPOSURE_CHANGE_SETTING("exposureChangeSetting"),

    AD_META_CHANGED("adMetaChanged"),

    NOT_SUPPORTED("notSupported");

    companion object {
        /**
         * Matching ignores case, so "Resize" gives RESIZE; a null or unknown key gives
         * NOT_SUPPORTED.
         */
        @JvmStatic
        fun parse(key: String?): GladMediatorCommand {
            var command: GladMediatorCommand? = null

            if (key != null) {
                for (c in values()) {
                    if (c.key.equals(key, true)) {
                        command = c
                        break
                    }
                }
            }
            return command ?: NOT_SUPPORTED
        }
    }
}
