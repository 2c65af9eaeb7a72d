/*
 * A checked exception that tags a failure with an ErrorCode and prefixes the code name to the
 * message. For example, LOAD_TIMEOUT_ERROR with "Timeout" gives "LOAD_TIMEOUT_ERROR: Timeout".
 */
package jp.co.sydatra.ebook.core.renderer;

public class Renderer$RendererException extends Exception {
    /**
     * Both constructors overwrite this default.
     */
    private ErrorCode errorCode = ErrorCode.UNKNOWN;

    public Renderer$RendererException(final ErrorCode code, final String detailMessage) {
        super(code.name() + ": " + detailMessage);
        this.errorCode = code;
    }

    public Renderer$RendererException(final ErrorCode code, final String detailMessage,
            final Throwable throwable) {
        super(code.name() + ": " + detailMessage, throwable);
        this.errorCode = code;
    }

    public ErrorCode getErrorCode() {
        return this.errorCode;
    }
}
