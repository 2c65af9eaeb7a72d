package jp.quatenex.common.android.notice.commons;

import java.util.Locale;

/** The language code the notice API takes for a locale ("ja", "zh-Hant", ...). */
public final class LanguageTagBuilder {
    private LanguageTagBuilder() {
    }

    public static String build(Locale locale) {
        return jp.quatenex.android.commons.util.LanguageTagBuilder.build(locale);
    }
}
