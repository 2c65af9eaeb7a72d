/*
 * Formats a Date as an ISO 8601 timestamp in GMT, building the text by hand with a StringBuilder
 * and a zero-padding helper.
 */
package com.naver.ads.util

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

internal object CalendarUtils {
    private val gmtTimeZone = TimeZone.getTimeZone("GMT")

    /**
     * Formats the date as an ISO 8601 "yyyy-MM-dd'T'HH:mm:ssXXX" string in the GMT time zone.
     *
     * @param date Input date
     * @return ISO 8601 formatted string
     */
    fun formatIso8601(date: Date): String {
        val tz = gmtTimeZone
        val cal = GregorianCalendar(tz, Locale.US)
        cal.time = date

        val offset = tz.rawOffset
        // Only a capacity hint: 19 characters for date and time, plus 1 for 'Z' or 6 for an offset
        // such as +09:00; with GMT the raw offset is 0, giving 20.
        val length = 19 + if (offset == 0) 1 else 6

        return buildString(length) {
            appendPadded(cal.get(Calendar.YEAR), 4).append('-')
            appendPadded(cal.get(Calendar.MONTH) + 1, 2).append('-')
            appendPadded(cal.get(Calendar.DAY_OF_MONTH), 2).append('T')
            appendPadded(cal.get(Calendar.HOUR_OF_DAY), 2).append(':')
            appendPadded(cal.get(Calendar.MINUTE), 2).append(':')
            appendPadded(cal.get(Calendar.SECOND), 2)

            // For GMT this is 0, so the 'Z' branch runs. In the other branch, -19800000 ms gives
            // -330 minutes, hours abs(-5) = 5, minutes abs(-30) = 30, written as -05:30.
            val offsetMillis = tz.getOffset(cal.timeInMillis)
            if (offsetMillis != 0) {
                val offsetMinutes = offsetMillis / 60000
                val offsetHours = abs(offsetMinutes / 60)
                val offsetMinus = abs(offsetMinutes % 60)

                if (offsetMillis >= 0) {
                    append('+')
                } else {
                    append('-')
                }

                appendPadded(offsetHours, 2).append(':')
                appendPadded(offsetMinus, 2)
            } else {
                append('Z')
            }
        }
    }

    private fun StringBuilder.appendPadded(number: Int, minLength: Int): StringBuilder {
        val strVal = number.toString()
        // Only pads: a number longer than minLength is appended whole. Example: 7 with minLength 2
        // gives 07.
        for (i in 0 until minLength - strVal.length) {
            append('0')
        }
        append(strVal)
        return this
    }
}
