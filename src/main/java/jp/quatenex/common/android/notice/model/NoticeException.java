/*
 * Checked exception carrying a Type that classifies the failure; the type is readable both as a
 * public field and through getType.
 */
package jp.quatenex.common.android.notice.model;

/** An error of a notice API call, with its kind. */
public class NoticeException extends Exception {
    public enum Type {
        ILLEGAL_PARAMETER,
        NETWORK_ERROR,
        SERVER_ERROR,
        NO_DATA,
        UNKNOWN_ERROR
    }

    public final Type type;

    /**
     * The message defaults to the type's name, e.g. "NO_DATA", which is what UnifiedDataGetter
     * produces when a pack has no error.
     */
    public NoticeException(Type type) {
        super(type.name());
        this.type = type;
    }

    public NoticeException(Type type, String message) {
        super(message);
        this.type = type;
    }

    /**
     * Following Throwable, the message becomes the cause's toString, or null without a cause.
     */
    public NoticeException(Type type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "NoticeException{type=" + type + ", message=" + getMessage() + "}";
    }
}
