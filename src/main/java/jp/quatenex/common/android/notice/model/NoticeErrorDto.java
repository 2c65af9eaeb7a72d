/*
 * Plain bean for an error code and message, filled by ErrorJsonParser, which stores empty strings
 * rather than null for missing fields.
 */
package jp.quatenex.common.android.notice.model;

/** The error body of the notice API: {"error":{"errorCode":..,"errorMessage":..}}. */
public class NoticeErrorDto {
    /**
     * Held as text; ErrorJsonParser reads it through optString, which turns a numeric code into
     * its string form.
     */
    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "NoticeErrorDto{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
