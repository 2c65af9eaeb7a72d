/*
 * Null-safe emptiness checks: null and zero length both count as empty, while whitespace does not.
 */
package jp.quatenex.common.android.notice.commons;

/** Null-safe string checks. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}
