package jp.quatenex.android.commons.text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Escaping of text for URLs. */
public final class EscapeUtils {

    private EscapeUtils() {
    }

    /** URL-encodes the value as UTF-8 (null gives ""). */
    public static String encodeUrl(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
