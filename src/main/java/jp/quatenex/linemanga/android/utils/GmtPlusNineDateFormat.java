/*
 * A SimpleDateFormat fixed to GMT+09:00 for both parsing and formatting, so its results do not
 * depend on the device's time zone.
 */
package jp.quatenex.linemanga.android.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class GmtPlusNineDateFormat extends SimpleDateFormat {
    public static final TimeZone timeZone = TimeZone.getTimeZone("GMT+09:00");

    public GmtPlusNineDateFormat(String format, Locale locale) {
        super(format, locale);
        setTimeZone(timeZone);
    }
}
