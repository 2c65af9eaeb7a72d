/*
 * A SimpleDateFormat fixed to GMT+09:00, so text without an offset parses, and dates format, as
 * GMT+09:00 wall-clock time.
 */
package jp.quatenex.linemanga.android.data.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class GmtPlusNineDateFormat extends SimpleDateFormat {

    public static final TimeZone GMT_PLUS_NINE = TimeZone.getTimeZone("GMT+09:00");

    public GmtPlusNineDateFormat(String pattern, Locale locale) {
        super(pattern, locale);
        this.setTimeZone(GMT_PLUS_NINE);
    }

}
