/*
 * Unchecked exception carrying the HTTP status code of a failed response; getMessage builds its
 * text from that code on each call.
 */
package jp.quatenex.android.commons.net;

public class FailResponseException extends RuntimeException {

    private static final long serialVersionUID = -5665978289296272925L;

    public final int statusCode;

    public FailResponseException(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String getMessage() {
        return new StringBuilder().append("fail response : status code = ").append(statusCode).toString();
    }
}
