package jp.quatenex.common.android.billing.commons;

import java.util.Locale;

/** The languages the billing messages come in; anything else gets English. */
public enum LocaleFlag {
    en,
    ja;

    public static LocaleFlag getInstance(Locale locale) {
        return locale != null && "ja".equals(locale.getLanguage()) ? ja : en;
    }
}
