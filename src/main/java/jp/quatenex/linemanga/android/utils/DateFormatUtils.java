/*
 * Formats dates for display with patterns read from string resources, and parses date text by
 * trying a fixed list of patterns in the GMT+09:00 zone. Each formatting method builds a new
 * SimpleDateFormat on every call, so those methods share no state. Parsing instead reuses static
 * formatter instances and lets only one thread at a time use them, through a single lock.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class DateFormatUtils {

    /**
     * parseDate tries these in this order and keeps the first that accepts the text. The full
     * date-time pattern must stay ahead of "yyyy-MM-dd". DateFormat.parse(String) does not need to
     * consume the whole string, so text shaped like "yyyy-MM-dd HH:mm:ss" would otherwise match
     * the date-only pattern and lose its time.
     */
    private static final GmtPlusNineDateFormat[] formats = {new GmtPlusNineDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US),
            new GmtPlusNineDateFormat("yyyy-MM-dd", Locale.US),
            new GmtPlusNineDateFormat("yyyy/MM/dd", Locale.US),
            new GmtPlusNineDateFormat("yyyy.MM.dd", Locale.US),
            new GmtPlusNineDateFormat("yyyyMMddHHmmss", Locale.US)};

    /**
     * SimpleDateFormat keeps mutable state while parsing, so the shared instances in formats are
     * only touched while holding this lock.
     */
    private static final Object lock = new Object();

    public static String formatDateTime(Context context, Date date) {
        // No time zone is set here, so the date is shown in the device's default zone. Parsing, by
        // contrast, uses GMT+09:00.
        String format = context.getString(R.string.dateformat_ymdhm);
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    public static DateFormat getDateTimeFormat(Context context) {
        String format = context.getString(R.string.dateformat_ymdhm);
        // A fresh instance is returned on each call, so a caller may keep or change it without
        // affecting anyone else.
        return new SimpleDateFormat(format, Locale.US);
    }

    public static String formatDate(Context context, Date date) {
        return getDateFormat(context).format(date);
    }

    public static DateFormat getDateFormat(Context context) {
        String format = context.getString(R.string.dateformat_ymd);
        return new SimpleDateFormat(format, Locale.US);
    }

    public static String formatTime(Context context, Date date) {
        String format = context.getString(R.string.dateformat_hm);
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    /**
     * Returns null for null or empty input, or when no pattern accepts the text, so callers must
     * handle null. Parsed values are read as GMT+09:00 whatever the device zone is.
     */
    public static Date parseDate(String str) {
        if (!TextUtils.isEmpty(str)) {
            synchronized(lock) {
                for (GmtPlusNineDateFormat format: formats) {
                    try {
                        // Returning from inside the loop stops at the first pattern that parses. A
                        // ParseException only moves on to the next pattern.
                        return format.parse(str);
                    } catch (ParseException e) {
                        if (AppConfig.DEBUG) {
                            DebugLog.log("ParseException text:%s format:%s", str, format.toPattern());
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Date and time, as formatDateTime. */
    public static String format(Context context, Date date) {
        return formatDateTime(context, date);
    }
}
