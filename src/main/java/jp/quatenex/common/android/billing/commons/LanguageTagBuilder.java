package jp.quatenex.common.android.billing.commons;

import java.util.Locale;

/** The language code the billing servers take for a locale ("ja", "zh-Hant", ...). */
public final class LanguageTagBuilder {
    private LanguageTagBuilder() {
    }

    public static String build(Locale locale) {
        return jp.quatenex.android.commons.util.LanguageTagBuilder.build(locale);
    }
}
