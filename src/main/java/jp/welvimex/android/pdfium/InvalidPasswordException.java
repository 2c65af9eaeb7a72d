package jp.welvimex.android.pdfium;

/** The PDF document needs another password. */
public class InvalidPasswordException extends Exception {
    public InvalidPasswordException() {
    }

    public InvalidPasswordException(String message) {
        super(message);
    }
}
