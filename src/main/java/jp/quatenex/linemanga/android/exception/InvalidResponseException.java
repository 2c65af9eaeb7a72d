/*
 * Checked exception that carries a numeric error code with its message; the no-argument form sets
 * the code to -1.
 */
package jp.quatenex.linemanga.android.exception;

public class InvalidResponseException extends Exception {

    public int errorCode;

    public InvalidResponseException() {
        this.errorCode = -1;
    }

    public InvalidResponseException(final String message, final int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

}
