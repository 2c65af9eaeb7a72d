/*
 * Maps delivery attribute text to a value, ignoring case. fromValue gives null for unknown text.
 * parse falls back to PROGRESSIVE, e.g. "Streaming" gives STREAMING and "rtsp" gives PROGRESSIVE.
 */
package com.naver.ads.video.vast.raw

/** The delivery attribute of MediaFile and Mezzanine elements. */
enum class Delivery(val value: String) {
    PROGRESSIVE("progressive"),
    STREAMING("streaming");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): Delivery? = values().firstOrNull { it.value.equals(value, true) }

        @JvmStatic
        fun parse(value: String?): Delivery = fromValue(value) ?: PROGRESSIVE
    }
}
