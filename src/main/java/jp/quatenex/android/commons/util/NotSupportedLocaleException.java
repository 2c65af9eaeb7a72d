package jp.quatenex.android.commons.util;

/** Thrown when a locale is used that the set does not support. */
public class NotSupportedLocaleException extends Exception {
    public NotSupportedLocaleException(String message) {
        super(message);
    }
}
