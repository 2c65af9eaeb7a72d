/*
 * Converts VAST-style time strings into milliseconds and formats milliseconds back into clock
 * strings. Parsing tries regexes from hours:minutes:seconds:millis down to bare seconds. The
 * matching string is then parsed by SimpleDateFormat in UTC, so the parsed epoch time equals the
 * offset. Percentages are resolved against a given duration, and every parse path reports failure
 * as -1.
 */
package com.naver.ads.internal.video

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.roundToLong

internal object TimeCodeUtils {

    /**
     * Accepts 0 to 99 with an optional fraction, or 100 with optional zeros, followed by a percent
     * sign, such as 12.5% or 100%.
     */
    private val PERCENT_PATTERN =
        Pattern.compile("^(\\d?\\d(\\.\\d*)?|100(?:\\.0*)?)%$")
    /**
     * Separators may be colons or dots. parseWithPattern turns dots into colons, so 00:01:30.500
     * is parsed as 00:01:30:500, giving 90,500 ms.
     */
    private val CLOCK_MILLIS_PATTERN =
        Pattern.compile("^(([01]?\\d|2[0-3])(:|\\.)[0-5]\\d(:|\\.)[0-5]\\d(:|\\.)\\d{1,3}$)")
    private val CLOCK_SECONDS_PATTERN =
        Pattern.compile("^(([01]?\\d|2[0-3])(:|\\.)[0-5]\\d(:|\\.)[0-5]\\d$)")
    private val MINUTES_SECONDS_PATTERN =
        Pattern.compile("^([0-5]\\d(:|\\.)[0-5]\\d$)")
    private val SECONDS_PATTERN =
        Pattern.compile("^([0-5]\\d$)")

    @JvmStatic
    fun parseDuration(duration: String?): Long {
        return if (!duration.isNullOrBlank()) {
            parseTimeOffset(duration)
        } else {
            -1L
        }
    }

    @JvmStatic
    fun parseTimeOffset(offset: String): Long {
        return when {
            CLOCK_MILLIS_PATTERN.matcher(offset).matches() -> {
                parseWithPattern(offset, "HH:mm:ss:SSS")
            }
            CLOCK_SECONDS_PATTERN.matcher(offset).matches() -> {
                parseWithPattern(offset, "HH:mm:ss")
            }
            MINUTES_SECONDS_PATTERN.matcher(offset).matches() -> {
                // For example, 01:30 parses to 90,000 ms here, and a bare 45 parses to 45,000 ms
                // in the next case.
                parseWithPattern(offset, "mm:ss")
            }
            SECONDS_PATTERN.matcher(offset).matches() -> {
                parseWithPattern(offset, "ss")
            }
            else -> {
                -1
            }
        }
    }

    @JvmStatic
    fun resolveOffsetMillis(offset: String?, durationMillis: Long): Long {
        if (offset.isNullOrBlank()) {
            return -1
        }
        // An absolute time is tried first, and any non-negative result is returned before
        // percentages are considered.
        parseTimeOffset(offset).takeIf { it >= 0 }?.let { return it }
        if (PERCENT_PATTERN.matcher(offset).matches()) {
            offset.replace("%", "").toFloatOrNull()?.let {
                // For 25% of a 60,000 ms duration: 60,000 / 100.0 × 25 = 15,000 ms.
                return (durationMillis / 100.toDouble() * it).roundToLong()
            }
        }
        return -1
    }

    @JvmStatic
    fun formatClock(millis: Long): String {
        if (millis < 0) {
            return ""
        }
        // For 3,725,000 ms this gives 3,725 s, 5 remaining seconds, 62 − 60 = 2 remaining minutes
        // and 1 hour, printed as 01:02:05. Below one hour the hour field is omitted, so 65,000 ms
        // prints as 01:05.
        var seconds = millis / TimeUnit.SECONDS.toMillis(1)
        val remainSeconds = TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.SECONDS.toMinutes(seconds),
        )
        val remainMinutes = TimeUnit.SECONDS.toMinutes(seconds) -
            TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds))
        val hours = TimeUnit.SECONDS.toHours(seconds)
        return if (hours > 0) {
            String.format(
                Locale.US,
                "%02d:%02d:%02d",
                hours,
                remainMinutes,
                remainSeconds,
            )
        } else {
            String.format(
                Locale.US,
                "%02d:%02d",
                remainMinutes,
                remainSeconds,
            )
        }
    }

    /**
     * Format offsetMillis into "hh:mm:ss.xxx"
     */
    @JvmStatic
    fun formatTimestamp(offsetMillis: Long): String {
        val sign: String
        var millis = offsetMillis
        // The sign is split off so the fields below are computed on a positive value. For example,
        // -3,723,004 ms prints as -01:02:03.004, and hours do not wrap at 24.
        if (millis < 0) {
            sign = "-"
            millis = -millis
        } else {
            sign = ""
        }

        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
        val remainMillis = millis % 1000
        return String.format(
            Locale.US,
            "%s%02d:%02d:%02d.%03d",
            sign,
            hours,
            minutes,
            seconds,
            remainMillis
        )
    }

    private fun parseWithPattern(formattedOffset: String, pattern: String): Long {
        val sdf = SimpleDateFormat(pattern, Locale.US)
        // UTC stops the device time zone from shifting the result, so 00:00:45 maps to exactly
        // 45,000 ms.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            sdf.parse(formattedOffset.replace('.', ':'))?.time ?: -1
        } catch (e: Exception) {
            -1
        }
    }
}
