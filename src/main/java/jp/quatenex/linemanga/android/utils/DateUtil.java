package jp.quatenex.linemanga.android.utils;

import java.util.Date;

public final class DateUtil {

    private DateUtil() {
    }

    /** Whole days from now until the date, rounded down as DateFormatUtils counts remaining days. */
    public static long daysUntil(Date date) {
        return (date.getTime() - System.currentTimeMillis()) / (24L * 60 * 60 * 1000);
    }
}
