package jp.welvimex.android.pdfium;

/** A page of the PDF document cannot be read. */
public class BrokenPageException extends Exception {
    public BrokenPageException() {
    }

    public BrokenPageException(String message) {
        super(message);
    }
}
