/*
 * Declares a locale set that tracks which LocaleFlag values are supported, which of those are
 * selected, and a default; select and selectFlag pick from it for a given locale.
 */
package jp.quatenex.android.commons.util;

import java.util.Locale;

/** A set of supported and selected locales with a default. */
public interface LocaleSelectSet {
    Locale select(Locale supportSource);

    LocaleFlag selectFlag(Locale supportSource);

    boolean isSupported(LocaleFlag localeFlag);

    boolean isSet(LocaleFlag localeFlag);

    LocaleFlag getDefault();

    /**
     * Declared to throw NotSupportedLocaleException, the exception meant for a locale the set does
     * not support.
     */
    void setDefault(LocaleFlag localeFlag) throws NotSupportedLocaleException;

    void setSupported(LocaleFlag... localeFlags);

    void setSupportedAll();

    void unsetSupported(LocaleFlag... localeFlags);

    void unsetSupportedAll();

    void set(LocaleFlag... localeFlags) throws NotSupportedLocaleException;

    void setAll();

    void unset(LocaleFlag... localeFlags);

    void unsetAll();
}
