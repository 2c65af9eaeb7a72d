/*
 * Keeps two flag arrays indexed by LocaleFlag ordinal, one for supported locales and one for the
 * locales that are set among them, plus an optional default, and picks a LocaleFlag for a
 * requested Locale. The supported array limits what set() may enable, and dropping a locale from
 * either array also drops it as default. selectFlag returns the flag of the requested Locale if
 * that flag is set, else the default, else the first set flag in declaration order, and throws
 * when nothing is set. A new instance starts with everything supported and set and en as default,
 * and instances are mutable with no locking.
 */
package jp.quatenex.android.commons.util;

import java.util.Locale;

import jp.quatenex.android.commons.annotation.NotThreadSafe;

@NotThreadSafe
public class LocaleSelectSetImpl implements LocaleSelectSet {

    /**
     * Indexed by LocaleFlag.ordinal(); the no-arg constructor sizes it to
     * LocaleFlag.values().length.
     */
    public final boolean[] supportedFlags;

    /** サポートしている言語で設定されたものを true にする */
    public final boolean[] setFlags;

    /**
     * Null means there is no default, so selectFlag falls back to the first set flag.
     */
    public LocaleFlag defaultFlag;

    public LocaleSelectSetImpl() {
        final int length = LocaleFlag.values().length;
        this.supportedFlags = new boolean[length];
        this.setFlags = new boolean[length];
        init();
    }

    /**
     * Arrays are sized from other's supportedFlags, then clone fills them, so the copy shares no
     * array with other.
     */
    public LocaleSelectSetImpl(LocaleSelectSetImpl other) {
        final int length = other.supportedFlags.length;
        this.supportedFlags = new boolean[length];
        this.setFlags = new boolean[length];
        clone(other);
    }

    /**
     * Copies other's flags element by element and its default, so later changes to either instance
     * do not reach the other.
     */
    public void clone(LocaleSelectSetImpl other) {
        final int length = supportedFlags.length;
        // Copies this instance's length; if other's arrays are shorter, arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(other.supportedFlags, 0, this.supportedFlags, 0, length);
        System.arraycopy(other.setFlags, 0, this.setFlags, 0, length);
        this.defaultFlag = other.defaultFlag;
    }

    /**
     * After this, every locale is supported and set, so en as default is already a set locale.
     */
    public void init() {
        for (int i = 0; i < supportedFlags.length; i++) {
            supportedFlags[i] = true;
            setFlags[i] = true;
        }
        defaultFlag = LocaleFlag.en;
    }

    @Override
    public Locale select(Locale supportSource) {
        return selectFlag(supportSource).locale;
    }

    /**
     * Resolves in three steps: matched flag if set, then the default, then the first set flag in
     * declaration order.
     */
    @Override
    public LocaleFlag selectFlag(Locale supportSource) {
        LocaleFlag matched = LocaleFlag.getInstance(supportSource);
        // A Locale whose flag exists but is not set counts as no match and falls through to the
        // default.
        if (matched != null && setFlags[matched.ordinal()] == false) {
            matched = null;
        }

        if (matched == null) {
            if (defaultFlag != null) {
                // Returned without checking setFlags; setDefault() only accepts a set locale, and
                // unset(), unsetAll() and the unsetSupported methods clear it.
                matched = defaultFlag;
            }
            else {
                // default が設定されていない場合は、設定されている中で
                // 定義順最初のものにする。
                for (int i = 0; i < setFlags.length; i++) {
                    // Example: default null and only index 2 set, so indexes 0 and 1 are skipped
                    // and LocaleFlag.values()[2] is returned.
                    if (setFlags[i]) {
                        matched = LocaleFlag.values()[i];
                        break;
                    }
                }
                if (matched == null) {
                    // 全く言語が設定されていない場合はエラーにする。
                    throw new RuntimeException("Supported locale doesn't exist.");
                }
            }
        }

        return matched;
    }

    @Override
    public boolean isSupported(LocaleFlag localeFlag) {
        // Null is reported as unsupported rather than failing on ordinal().
        if (localeFlag == null) {
            return false;
        }
        else {
            return supportedFlags[localeFlag.ordinal()];
        }
    }

    @Override
    public boolean isSet(LocaleFlag localeFlag) {
        if (localeFlag == null) {
            return false;
        }
        else {
            return setFlags[localeFlag.ordinal()];
        }
    }

    @Override
    public LocaleFlag getDefault() {
        return defaultFlag;
    }

    /**
     * Only a set locale can become default; one that is supported but not set also throws
     * NotSupportedLocaleException.
     */
    @Override
    public void setDefault(LocaleFlag localeFlag) throws NotSupportedLocaleException {
        if (localeFlag == null) {
            throw new NullPointerException("localeFlag is null.");
        }
        else if (isSet(localeFlag)) {
            defaultFlag = localeFlag;
        }
        else {
            throw new NotSupportedLocaleException(localeFlag + " isn't supported.");
        }
    }

    /**
     * Only marks locales as supported; they need set() before selectFlag can choose them. A null
     * element throws NullPointerException at ordinal().
     */
    @Override
    public void setSupported(LocaleFlag... localeFlags) {
        if (localeFlags == null || localeFlags.length == 0) {
            throw new IllegalArgumentException("localeFlag is empty.");
        }
        for (LocaleFlag localeFlag : localeFlags) {
            supportedFlags[localeFlag.ordinal()] = true;
        }
    }

    /**
     * setFlags and the default are left as they are.
     */
    @Override
    public void setSupportedAll() {
        for (int i = 0; i < supportedFlags.length; i++) {
            supportedFlags[i] = true;
        }
    }

    /**
     * Also clears the set flag and the default for each locale, so nothing stays set or default
     * once it is unsupported.
     */
    @Override
    public void unsetSupported(LocaleFlag... localeFlags) {
        if (localeFlags == null || localeFlags.length == 0) {
            throw new IllegalArgumentException("localeFlag is empty.");
        }
        for (LocaleFlag localeFlag : localeFlags) {
            supportedFlags[localeFlag.ordinal()] = false;

            if (setFlags[localeFlag.ordinal()]) {
                setFlags[localeFlag.ordinal()] = false;
            }

            if (defaultFlag == localeFlag) {
                defaultFlag = null;
            }
        }
    }

    @Override
    public void unsetSupportedAll() {
        for (int i = 0; i < supportedFlags.length; i++) {
            supportedFlags[i] = false;
            setFlags[i] = false;
        }
        this.defaultFlag = null;
    }

    /**
     * Elements are applied in order, so when a later one is unsupported and throws, the earlier
     * ones stay set.
     */
    @Override
    public void set(LocaleFlag... localeFlags) throws NotSupportedLocaleException {
        if (localeFlags == null || localeFlags.length == 0) {
            throw new IllegalArgumentException("localeFlag is empty.");
        }
        for (LocaleFlag localeFlag : localeFlags) {
            if (supportedFlags[localeFlag.ordinal()]) {
                setFlags[localeFlag.ordinal()] = true;
            }
            else {
                throw new NotSupportedLocaleException(localeFlag + " isn't supported.");
            }
        }
    }

    /**
     * Copies supported into set, so unsupported locales stay unset; the default is not changed.
     */
    @Override
    public void setAll() {
        for (int i = 0; i < setFlags.length; i++) {
            setFlags[i] = supportedFlags[i];
        }
    }

    /**
     * Support is kept, so set() can enable these locales again later.
     */
    @Override
    public void unset(LocaleFlag... localeFlags) {
        if (localeFlags == null || localeFlags.length == 0) {
            throw new IllegalArgumentException("localeFlag is empty.");
        }
        for (LocaleFlag localeFlag : localeFlags) {
            setFlags[localeFlag.ordinal()] = false;

            if (defaultFlag == localeFlag) {
                defaultFlag = null;
            }
        }
    }

    @Override
    public void unsetAll() {
        // Leaves supportedFlags unchanged; the default is dropped with the locales, as unset() does.
        for (int i = 0; i < setFlags.length; i++) {
            setFlags[i] = false;
        }
        this.defaultFlag = null;
    }

    /**
     * Each flag is followed by a comma, the last one included.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append(getClass().getSimpleName());

        builder.append("{");

        builder.append("supportedFlags=[");
        for (boolean flag : supportedFlags) {
            builder.append(flag).append(',');
        }

        builder.append("], ");

        builder.append("setFlags=[");
        for (boolean flag : setFlags) {
            builder.append(flag).append(',');
        }
        builder.append("], ");

        builder.append("defaultFlag=").append(defaultFlag);

        builder.append("}");

        return builder.toString();
    }
}
