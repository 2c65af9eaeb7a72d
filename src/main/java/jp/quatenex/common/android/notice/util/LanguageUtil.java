/*
 * Returns the country code or language tag of a given locale, falling back to Locale.getDefault()
 * when the locale is null. The tag text comes from LanguageTagBuilder, and the country code may be
 * an empty string when the locale has no region.
 */
package jp.quatenex.common.android.notice.util;

import java.util.Locale;

import jp.quatenex.common.android.notice.commons.LanguageTagBuilder;

public class LanguageUtil {

    public static String getCountryCode() {
        return getCountryCode(null);
    }

    public static String getLanguageCode() {
        return getLanguageCode(null);
    }

    public static String getCountryCode(Locale locale) {
        locale = ( locale == null  ) ? Locale.getDefault() : locale;
        return locale.getCountry();
    }

    public static String getLanguageCode(Locale locale) {
        locale = ( locale == null  ) ? Locale.getDefault() : locale;
        return LanguageTagBuilder.build(locale);
    }
}
