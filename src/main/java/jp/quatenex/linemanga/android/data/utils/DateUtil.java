package jp.quatenex.linemanga.android.data.utils;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The current time in the forms the callers use.
 */
public final class DateUtil {
    private DateUtil() {
    }

    /** Start of today (local midnight) in milliseconds since the epoch. */
    public static long getTodayTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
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
