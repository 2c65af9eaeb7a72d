/*
 * Immutable result for callbacks; each constructor sets one side and leaves the other null.
 */
package jp.quatenex.common.android.notice.model;

/** What a notice call hands to its callback: the data, or the error. */
public class NoticeCallbackResult<T> {
    private final T data;
    private final NoticeException error;

    public NoticeCallbackResult(T data) {
        this.data = data;
        this.error = null;
    }

    public NoticeCallbackResult(NoticeException error) {
        this.data = null;
        this.error = error;
    }

    /**
     * A result built with null data has no error yet still fails, so a caller seeing isFail can
     * get null from getError.
     */
    public boolean isSuccess() {
        return error == null && data != null;
    }

    public boolean isFail() {
        return !isSuccess();
    }

    public T getData() {
        return data;
    }

    public NoticeException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "NoticeCallbackResult{success=" + isSuccess() + ", data=" + data + ", error=" + error + "}";
    }
}
