package jp.quatenex.linemanga.android.data.utils;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;

/**
 * The current time in the forms the callers use.
 */
public final class DateUtil {
    private DateUtil() {
    }

    /** Current time in milliseconds since the epoch. */
    public static long getTodayTimeStamp() {
        return System.currentTimeMillis();
    }

    public static Instant getInstantNow() {
        return Instant.now();
    }

    public static Date now() {
        return new Date();
    }

    /** Current local date and time as "yyyy/MM/dd HH:mm:ss". */
    public static String getNowDateString() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN).format(new Date());
    }
}
