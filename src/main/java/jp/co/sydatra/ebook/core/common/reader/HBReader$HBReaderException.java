/*
 * Carries an ErrorCode with a reader failure and puts the code's name at the front of the
 * exception message.
 */
package jp.co.sydatra.ebook.core.common.reader;

public class HBReader$HBReaderException extends Exception {
    /**
     * The UNKNOWN default is always replaced, because every constructor assigns the code passed
     * in.
     */
    private HBReader$HBReaderException$ErrorCode errorCode = HBReader$HBReaderException$ErrorCode.UNKNOWN;

    /**
     * Every constructor calls name() on errorCode, so a null code throws NullPointerException. For
     * FILE_NOT_FOUND with message "x" the message becomes "FILE_NOT_FOUND: x".
     */
    public HBReader$HBReaderException(HBReader$HBReaderException$ErrorCode errorCode, String message, Throwable cause) {
        super(errorCode.name() + ": " + message, cause);
        this.errorCode = errorCode;
    }

    public HBReader$HBReaderException(HBReader$HBReaderException$ErrorCode errorCode, String message) {
        super(errorCode.name() + ": " + message);
        this.errorCode = errorCode;
    }

    /**
     * With no message text, the message is just the code name, such as "FILE_BROKEN_ERROR".
     */
    public HBReader$HBReaderException(HBReader$HBReaderException$ErrorCode errorCode, Throwable cause) {
        super(errorCode.name(), cause);
        this.errorCode = errorCode;
    }

    public HBReader$HBReaderException$ErrorCode getErrorCode() {
        return this.errorCode;
    }
}
