/*
 * Parses and formats dates and times for the data layer. Parsing tries a fixed list of patterns in
 * order and returns the first success, or null. java.time formatters handle text with an offset,
 * and shared GmtPlusNineDateFormat instances handle date strings without one. Those shared
 * SimpleDateFormat objects are not thread-safe, so every use holds the LOCK monitor. The display
 * helpers build a fresh formatter from a pattern string resource on each call and need no lock.
 */
package jp.quatenex.linemanga.android.data.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.Locale;

import jp.quatenex.linemanga.android.data.R;

import timber.log.Timber;

public class DateFormatUtils {

    private static final Object LOCK = new Object();
    
    /**
     * Tried in this order by parseDateISO8601; they differ in how the offset is written and
     * whether fractional seconds appear. The first also sets formatISO8601's output.
     */
    private static final DateTimeFormatter[] DATE_FORMAT_ISO8601_TIMEZONE = new DateTimeFormatter[] {
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx", Locale.US),
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US),
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][.SS][.S]XXXXX", Locale.US),
    };

    private static final DateTimeFormatter[] DATE_FORMAT_PERLLIKE_TIMEZONE = new DateTimeFormatter[] {
            DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss O yyyy", Locale.US),
    };

    /**
     * Shared by parseYYYYMMDD and formatYMDHMS, and every access must hold LOCK. Patterns run from
     * most to least detailed because SimpleDateFormat.parse need not consume the whole text. A
     * shorter pattern placed earlier would accept a longer string and drop its time part.
     */
    private static final GmtPlusNineDateFormat[] YYYYMMDD_FORMATS;

    static {
        YYYYMMDD_FORMATS = new GmtPlusNineDateFormat[] {
                new GmtPlusNineDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US),
                new GmtPlusNineDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US),
                new GmtPlusNineDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US),
                new GmtPlusNineDateFormat("yyyy-MM-dd", Locale.US),
                new GmtPlusNineDateFormat("yyyy/MM/dd", Locale.US),
                new GmtPlusNineDateFormat("yyyy.MM.dd", Locale.US),
                new GmtPlusNineDateFormat("yyyyMMddHHmmss", Locale.US),
                new GmtPlusNineDateFormat("yyyyMMdd", Locale.US),
        };
    }

    /**
     * Returns the instant from the first pattern that parses the whole text, or null if none does.
     */
    public static Instant parseDateISO8601(String date) {
        for (DateTimeFormatter format : DATE_FORMAT_ISO8601_TIMEZONE) {
            try {
                return ZonedDateTime.parse(date, format).toInstant();
            } catch (DateTimeParseException e) {
            }
        }
        return null;
    }

    public static Instant parseDatePerlLike(String date) {
        for (DateTimeFormatter format : DATE_FORMAT_PERLLIKE_TIMEZONE) {
            try {
                return ZonedDateTime.parse(date, format).toInstant();
            } catch (DateTimeParseException e) {}
        }

        return null;
    }

    /**
     * Empty or null text returns null at once. Otherwise each pattern is tried under LOCK, and
     * each failure is logged before the next is tried. If all fail it returns null, logging one
     * error per pattern.
     */
    public static Date parseYYYYMMDD(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        synchronized (LOCK) {
            for (SimpleDateFormat format : YYYYMMDD_FORMATS) {
                try {
                    return format.parse(date);
                } catch (ParseException e) {
                    Timber.e("ParseException text:%s format:%s", date, format.toPattern());
                }
            }
        }
        return null;
    }
    /**
     * Formats in the device's default zone with the first ISO pattern, so the offset is written
     * without a colon.
     */
    public static String formatISO8601(Date date) {
        return DATE_FORMAT_ISO8601_TIMEZONE[0].format(date.toInstant().atZone(ZoneId.systemDefault()));
    }

    public static String formatYMD(Context context, Date date) {
        return getYMDFormat(context).format(date);
    }

    public static String formatHM(Context context, Date date) {
        return new SimpleDateFormat(context.getString(R.string.dateformat_hm), Locale.US).format(date);
    }

    public static String formatYMDHM(Context context, Date date) {
        return getYMDHMFormat(context).format(date);
    }

    /**
     * Uses the first shared pattern, so the output has milliseconds and a +09:00 offset whatever
     * the device zone; LOCK is held because that formatter is shared.
     */
    public static String formatYMDHMS(Context context, Date date) {
        synchronized (LOCK) {
            return YYYYMMDD_FORMATS[0].format(date);
        }
    }

    public static String formatYMDShort(Context context, Date date) {
        return new SimpleDateFormat(context.getString(R.string.dateformat_ymd_short), Locale.US).format(date);
    }

    /**
     * {@link #formatYMDShort(Context, Date)}と区切り文字が違うのみ。
     */
    public static String formatYMDShortDot(Context context, Date date) {
        return new SimpleDateFormat(context.getString(R.string.dateformat_ymd_short_dot), Locale.US).format(date);
    }

    public static DateFormat getMDFormat(Context context) {
        return new SimpleDateFormat(context.getString(R.string.dateformat_md), Locale.US);
    }

    public static String formatMD(Context context, Date date) {
        return date == null ? null : getMDFormat(context).format(date);
    }

    /** The publication start of a book as year, month and day; null without a date. */
    public static String formatYMDForPermitStart(Context context, Date permitStart) {
        return permitStart == null ? null : formatYMD(context, permitStart);
    }

    public static String formatMD2(Context context, Date d) {
        return new SimpleDateFormat(context.getString(R.string.dateformat_md_2), Locale.US).format(d);
    }

    public static String formatMD2(Context context, Instant date) {
        return DateTimeFormatter.ofPattern(context.getString(R.string.dateformat_md_2), Locale.US)
                .withZone(ZoneId.systemDefault())
                .format(date);
    }

    public static String formatYMD(Context context, Instant date) {
        return DateTimeFormatter.ofPattern(context.getString(R.string.dateformat_ymd), Locale.US)
                .withZone(ZoneId.systemDefault())
                .format(date);
    }

    public static DateFormat getYMDFormat(Context context) {
        return new SimpleDateFormat(context.getString(R.string.dateformat_ymd), Locale.US);
    }

    public static DateFormat getYMDHMFormat(Context context) {
        return new SimpleDateFormat(context.getString(R.string.dateformat_ymdhm), Locale.US);
    }

    /**
     * Shows days and hours when a full day remains, else hours and minutes when a full hour
     * remains, else minutes raised to at least 1. For example, 90061 seconds gives day 1 and hour
     * 25 % 24 = 1, 3700 gives hour 1 and minute 100 / 60 = 1, and 30 gives minute 0, raised to 1.
     */
    public static String formatCountDownTime(Context context, int remainSeconds) {
        int remainDay = remainSeconds / (24 * 60 * 60);

        int remainHour = remainSeconds / (60 * 60);
        remainHour %= 24;

        int remainMinute = remainSeconds % (60 * 60);
        remainMinute /= 60;

        if (remainDay > 0) {
            return context.getString(R.string.date_format_DH, remainDay, remainHour);
        }
        if (remainHour > 0) {
            return context.getString(R.string.date_format_HM, remainHour, remainMinute);
        }
        if (remainMinute < 1) {
            remainMinute = 1;
        }
        return context.getString(R.string.date_format_M, remainMinute);
    }

    /**
     * Always shows hour and minute. Hours are clamped at 0, and the minute is raised to 1 only
     * when no full hour remains: 30 seconds gives 0 and 1, 5400 gives 1 and 30, and 3600 gives 1
     * and 0.
     */
    public static String formatShortCountDownTime(Context context, int remainSeconds) {
        int remainHour = remainSeconds / 3600;
        remainHour = Math.max(remainHour, 0);
        int remainMinute = remainSeconds % 3600 / 60;
        final boolean alreadyOnTheHour = remainHour <= 0;
        return context.getString(R.string.date_format_HHMM, remainHour, Math.max(remainMinute, alreadyOnTheHour ? 1 : 0));
    }

    /**
     * Drops the hour when days are positive and the hour is zero: 86400 seconds shows day 1 alone,
     * while 90000 shows day 1 and hour 1. Under a day, the hour is raised to at least 1.
     */
    public static String formatDH(Context context, int remainSeconds) {
        int remainDay = remainSeconds / (24 * 60 * 60);
        int remainHour = remainSeconds / (60 * 60) % 24;

        if (remainDay > 0) {
            if (remainHour > 0) {
                return context.getString(R.string.date_format_DH, remainDay, remainHour);
            }
            return context.getString(R.string.date_format_D, remainDay);
        }
        if (remainHour < 1) {
            remainHour = 1;
        }
        return context.getString(R.string.date_format_H, remainHour);
    }

    /**
     * Weekday of the instant in the device's default zone, as the narrow Japanese display name.
     */
    public static String getDayOfWeek(Instant date) {
        return date.atZone(ZoneId.systemDefault())
                .toLocalDate()
                .getDayOfWeek()
                .getDisplayName(TextStyle.NARROW, Locale.JAPANESE);
    }
}
