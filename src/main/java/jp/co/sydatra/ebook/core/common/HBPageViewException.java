package jp.co.sydatra.ebook.core.common;

/**
 * An error the page view reports to its listener, with the code that tells its cause.
 */
public class HBPageViewException extends Exception {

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

    private ErrorCode mErrorCode = ErrorCode.UNKNOWN;

    public HBPageViewException(ErrorCode code, String message) {
        super(message);
        mErrorCode = code;
    }

    public HBPageViewException(ErrorCode code, String message, Throwable cause) {
        super(message, cause);
        mErrorCode = code;
    }

    public ErrorCode getErrorCode() {
        return mErrorCode;
    }
}
