/*
 * Holds the reply to creating an indies user report: a message plus two optional numeric codes
 * that are exposed as strings, with equals, hashCode and toString covering all three.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class IndiesUserReportCreateResult extends ApiResponse {
    @SerializedName("message")
    private String message;
    /**
     * Boxed, so a code stays null when its key is absent; the string getters pass that null
     * through.
     */
    @SerializedName("error_code")
    private Integer errorCode;
    @SerializedName("code")
    private Integer code;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IndiesUserReportCreateResult)) return false;
        IndiesUserReportCreateResult that = (IndiesUserReportCreateResult) o;
        return Objects.equals(message, that.message) &&
                Objects.equals(errorCode, that.errorCode) &&
                Objects.equals(code, that.code);
    }

    /**
     * Converts the code to decimal text, so 42 gives "42", and a null code gives null rather than
     * the text "null".
     */
    public String getCodeAsString() {
        return code != null ? String.valueOf(code) : null;
    }

    public String getErrorCodeAsString() {
        return errorCode != null ? String.valueOf(errorCode) : null;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        return Objects.hash(message, errorCode, code);
    }

    @Override
    public boolean isValid() {
        // Defers entirely to the base check. The message and codes have no effect here, so a reply
        // without them is still valid when the base check passes.
        if (!super.isValid()) return false;
        return true;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "IndiesUserReportCreateResult{" +
                "message='" + message + '\'' +
                ", errorCode=" + errorCode +
                ", code=" + code +
                '}';
    }
}
