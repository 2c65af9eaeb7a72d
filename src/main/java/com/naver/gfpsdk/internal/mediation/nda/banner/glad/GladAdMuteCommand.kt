package com.naver.gfpsdk.internal.mediation.nda.banner.glad

internal enum class GladAdMuteCommand(val key: String) {

    AD_MUTE_COMPLETED("adMuteCompleted"),

    TOUCH_STARTED("touchStarted"),

    TOUCH_ENDED("touchEnded"),

    NOT_SUPPORTED("notSupported");

    companion object {

        @JvmStatic
        fun parse(key: String?): GladAdMuteCommand {
            // Matching ignores case, and null or unknown keys map to NOT_SUPPORTED.
            return entries.firstOrNull { it.key.equals(key, true) } ?: NOT_SUPPORTED
        }
    }
}
