package com.naver.gfpsdk.internal.services.adcall

/** The type of the adStyle of an ad info. */
enum class AdStyleType {
    BANNER_IMAGE,
    BANNER_NATIVE,
    FEED_NATIVE;

    companion object {
        @JvmStatic
        fun valueOfType(type: String?): AdStyleType? = values().firstOrNull { it.name.equals(type, true) }
    }
}
