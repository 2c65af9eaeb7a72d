/*
 * Converts a string to an enum constant of a given class, returning a caller-supplied default
 * instead of throwing.
 */
package jp.quatenex.android.commons.lang;

import java.util.Locale;

import jp.quatenex.android.commons.annotation.ThreadSafe;

/**
 * Enum に対するユーティリティクラス。
 */
@ThreadSafe
public final class EnumUtils {

    /**
     * Mode ' ' keeps the name, while 'L' and 'U' change its case with Locale.ENGLISH so the device
     * locale cannot alter the letters; any other mode char also keeps it. For example,
     * upperCaseValueOf(Phase.class, "release", d) looks up "RELEASE".
     */
    private static <T extends Enum<T>> T valueOf(Class<T> klass, String name, T defaultValue, char mode) {
        if (StringUtils.isEmpty(name)) {
            return defaultValue;
        }

        switch (mode) {
            case ' ':
                // do nothing
                break;

            case 'L':
                name = name.toLowerCase(Locale.ENGLISH);
                break;

            case 'U':
                name = name.toUpperCase(Locale.ENGLISH);
                break;
        }

        // Enum.valueOf throws when no constant matches, and the catch turns that into
        // defaultValue.
        try {
            return Enum.valueOf(klass, name);

        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static <T extends Enum<T>> T valueOf(Class<T> klass, String name, T defaultValue) {
        return valueOf(klass, name, defaultValue, ' ');
    }

    public static <T extends Enum<T>> T lowerCaseValueOf(Class<T> klass, String name, T defaultValue) {
        return valueOf(klass, name, defaultValue, 'L');
    }

    public static <T extends Enum<T>> T upperCaseValueOf(Class<T> klass, String name, T defaultValue) {
        return valueOf(klass, name, defaultValue, 'U');
    }

    private EnumUtils() {
        // Util関数のみなので何もしない
    }

}
