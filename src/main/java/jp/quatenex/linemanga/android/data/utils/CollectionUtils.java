/*
 * Overload choice follows the argument's static type, so a bare null literal matches Collection,
 * Map and Object[] alike and won't compile without a cast. Each isNotEmpty overload is the exact
 * negation of its isEmpty partner.
 */
package jp.quatenex.linemanga.android.data.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for collections, maps and arrays: null counts as empty.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    /**
     * Takes Object[] only, so primitive arrays such as int[] or byte[] don't match this overload.
     */
    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNotEmpty(Object[] a) {
        return !isEmpty(a);
    }
}
