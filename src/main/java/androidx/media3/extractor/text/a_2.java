// The app's outlined log-parameter helpers, which R8 moved into this package. Written from their
// callers: each call passes the key twice with the parameter name "name" between them; the value
// is stored under the last key.
package androidx.media3.extractor.text;

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder;

/**
 * In the s, n, m and t overloads only key2 and the value reach the builder; key and name are taken
 * but never read.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * Puts key1 and then key2 into a fresh builder and returns what the second putValue returns,
     * so callers can keep chaining.
     */
    public static LineAnalyticsUtil.ParamBuilder k(String key1, String value1, String key2, String value2) {
        return new LineAnalyticsUtil.ParamBuilder().putValue(key1, value1).putValue(key2, value2);
    }

    /**
     * putParam takes the value first and the key second, the reverse of putValue on the other
     * builder, and the value goes in unchanged as an Object.
     */
    public static void s(WebtoonParamBuilder builder, String key, String name, String key2, Object value) {
        builder.putParam(value, key2);
    }

    public static void s(LineAnalyticsUtil.ParamBuilder builder, String key, String name, String key2, Object value) {
        // A null value stays null here, where String.valueOf(Object) alone would turn it into the
        // text "null".
        builder.putValue(key2, value == null ? null : String.valueOf(value));
    }

    public static void n(int value, String key, String name, WebtoonParamBuilder builder, String key2) {
        // The int goes in as decimal text, so -7 becomes "-7".
        builder.putParam(String.valueOf(value), key2);
    }

    public static void n(int value, String key, String name, LineAnalyticsUtil.ParamBuilder builder, String key2) {
        builder.putValue(key2, String.valueOf(value));
    }

    public static void m(int value, String key, String name, WebtoonParamBuilder builder, String key2) {
        // Same body as n, with the same argument order.
        builder.putParam(String.valueOf(value), key2);
    }

    public static void m(int value, String key, String name, LineAnalyticsUtil.ParamBuilder builder, String key2) {
        builder.putValue(key2, String.valueOf(value));
    }

    public static void t(boolean value, String key, String name, WebtoonParamBuilder builder, String key2) {
        // Booleans go in as the text "true" or "false".
        builder.putParam(String.valueOf(value), key2);
    }

    public static void t(boolean value, String key, String name, LineAnalyticsUtil.ParamBuilder builder, String key2) {
        builder.putValue(key2, String.valueOf(value));
    }
}
