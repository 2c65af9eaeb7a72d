/*
 * Value type for a server error, with Gson filling errorCode from the error_code key and message
 * by name. Codes are strings, so both the constants below and the CommonErrorType codes match by
 * string equality. Equality and hashing use both fields.
 */
package jp.quatenex.linemanga.android.data.network;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.error.CommonErrorType;

public class Error {

    /**
     * Codes are kept as raw strings of five or six digits, some with a leading zero, so they must
     * be compared as text and not as numbers.
     */
    @Deprecated
    public static final String NOT_SUPPORTED_BOOK_TYPE = "10007";
    @Deprecated
    public static final String READING_AHEAD_ERROR = "10010";
    @Deprecated
    public static final String ALREADY_PURCHASED = "10002";
    @Deprecated
    public static final String BOOK_NO_SERVICE_REGION = "10011";
    @Deprecated
    public static final String BOOK_DIFFERENT_SERVICE_REGION = "10012";
    @Deprecated
    public static final String EXPIRED_DOWNLOAD_TERM = "20002";
    @Deprecated
    public static final String PERMIT_EXPIRED = "030005";
    @Deprecated
    public static final String ERROR_FRIEND_SHARE_REACH_MAX = "070004";
    @Deprecated
    public static final String ERROR_FRIEND_SHARE_CANNOT_SEND_MESSAGE = "070102";
    @Deprecated
    public static final String BOOK_NOT_IN_SERVICE = "10008";

    @SerializedName("error_code")
    public final String errorCode;

    public final String message;

    public Error(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than getClass, so a subclass instance with the same fields
        // compares equal.
        if (!(o instanceof Error)) return false;
        Error error = (Error) o;
        return Objects.equals(errorCode, error.errorCode) &&
                Objects.equals(message, error.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(errorCode, message);
    }

    /**
     * True only when errorCode matches the code of NOT_SUPPORTED_API_VERSION or MAINTAINING.
     * errorCode is only the argument to equals, so a null code matches neither.
     */
    public boolean isSpecificError() {
        return (CommonErrorType.NOT_SUPPORTED_API_VERSION.getCode().equals(errorCode) ||
                CommonErrorType.MAINTAINING.getCode().equals(errorCode));
    }

    @Override
    public String toString() {
        return "Error{" +
                "errorCode='" + errorCode + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
