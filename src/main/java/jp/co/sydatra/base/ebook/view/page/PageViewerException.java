/*
 * A checked exception that carries an ErrorCode along with the message and an optional cause.
 * Handlers can branch on the code instead of parsing the message text.
 */
package jp.co.sydatra.base.ebook.view.page;

/**
 * PageViewer で発生した例外
 */
public class PageViewerException extends Exception {

    private static final long serialVersionUID = 8731780928851937876L;

    public enum ErrorCode {
        UNKNOWN,
        CONTENT_NOT_SUPPORTED,
        CONTENT_NOT_FOUND,
        CONTENT_BROKEN,
        LICENSE_NEED_LOGIN,
        LICENSE_CANT_GET_LICENSE,
        LICENSE_NETWORK,
        LICENSE_OVER,
        NEED_UPDATE,
        LOAD_TIMEOUT,
    }

    /**
     * Both constructors overwrite this field. Passing null therefore leaves a null code, not
     * UNKNOWN.
     */
    private ErrorCode mErrorCode = ErrorCode.UNKNOWN;

    public PageViewerException(ErrorCode code, String message) {
        super(message);
        mErrorCode = code;
    }

    public PageViewerException(ErrorCode code, String message, Throwable cause) {
        super(message, cause);
        mErrorCode = code;
    }

    public ErrorCode getErrorCode() {
        return mErrorCode;
    }

}
