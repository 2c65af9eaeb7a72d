/*
 * Value type for a status block bound by Gson, carrying a numeric error_code alongside a string
 * code and a message; all three fields are final.
 */
package jp.quatenex.linemanga.android.data.network;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Status {
    /**
     * Integer rather than int, so an absent error_code stays null instead of becoming zero.
     */
    @SerializedName("error_code")
    private final Integer errorCode;
    private final String code;
    private final String message;

    public Status(Integer errorCode, String code, String message) {
        this.errorCode = errorCode;
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares getClass, so instances of different subclasses never compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        Status status = (Status) o;
        return Objects.equals(errorCode, status.errorCode) &&
                Objects.equals(code, status.code) &&
                Objects.equals(message, status.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(errorCode, code, message);
    }

    @Override
    public String toString() {
        return "Status{" +
                "errorCode=" + errorCode +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
