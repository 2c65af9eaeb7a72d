/*
 * Mutable carrier that a getter fills with parsed data or an error; either can be set or replaced
 * after construction.
 */
package jp.quatenex.common.android.notice.model;

/** The outcome of one API request: data, or the error. */
public class NoticeApiResultPack<T> {
    private T data;
    private NoticeException error;

    public NoticeApiResultPack() {
    }

    public NoticeApiResultPack(NoticeException error) {
        this.error = error;
    }

    /**
     * Needs no error and non-null data, so a pack from the no-argument constructor counts as a
     * failure even though its error is null.
     */
    public boolean isSuccess() {
        return error == null && data != null;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public NoticeException getError() {
        return error;
    }

    public void setError(NoticeException error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "NoticeApiResultPack{data=" + data + ", error=" + error + "}";
    }
}
