package jp.quatenex.android.commons.util;

import java.util.Locale;

/** The locales the library knows, each with its language tag. */
public enum LocaleFlag {
    en(Locale.ENGLISH),
    ja(Locale.JAPANESE),
    ko(Locale.KOREAN),
    zh_Hans(Locale.SIMPLIFIED_CHINESE),
    zh_Hant(Locale.TRADITIONAL_CHINESE),
    th(new Locale("th")),
    id(new Locale("in"));

    public final Locale locale;
    public final String languageTag;

    LocaleFlag(Locale locale) {
        this.locale = locale;
        this.languageTag = LanguageTagBuilder.build(locale);
    }

    /** The flag whose language tag matches the locale's, or null. */
    public static LocaleFlag getInstance(Locale locale) {
        String tag = LanguageTagBuilder.build(locale);
        for (LocaleFlag f : values()) {
            if (f.languageTag.equals(tag)) {
                return f;
            }
        }
        return null;
    }
}
