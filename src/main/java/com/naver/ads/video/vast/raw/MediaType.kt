/*
 * Maps mediaType attribute text to a value, ignoring case. parse and fromValue behave the same and
 * give null for unknown text, e.g. "360" gives MEDIA_TYPE_360 and "4D" gives null.
 */
package com.naver.ads.video.vast.raw

/** The mediaType attribute of MediaFile and Mezzanine elements. */
enum class MediaType(val value: String) {
    MEDIA_TYPE_2D("2D"),
    MEDIA_TYPE_3D("3D"),
    MEDIA_TYPE_360("360");

    companion object {
        @JvmStatic
        fun parse(value: String?): MediaType? = values().firstOrNull { it.value.equals(value, true) }

        @JvmStatic
        fun fromValue(value: String?): MediaType? = parse(value)
    }
}
