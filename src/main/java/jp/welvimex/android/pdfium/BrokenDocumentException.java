package jp.welvimex.android.pdfium;

/** The PDF document cannot be read. */
public class BrokenDocumentException extends Exception {
    public BrokenDocumentException() {
    }

    public BrokenDocumentException(String message) {
        super(message);
    }
}
