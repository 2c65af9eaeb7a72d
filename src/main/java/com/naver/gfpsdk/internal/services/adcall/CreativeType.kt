package com.naver.gfpsdk.internal.services.adcall

/**
 * The creative format of an ad. Names are matched without regard to case; an unknown or missing
 * name gives UNKNOWN.
 */
enum class CreativeType {
    BANNER,
    NATIVE,
    VIDEO,
    COMBINED,
    IMAGE,
    MOVIE,
    HTML_DISPLAY,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun valueOfCreativeTypeName(name: String?): CreativeType =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}
