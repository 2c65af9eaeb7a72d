/*
 * Wraps a status block from a response and answers two checks on it: whether authentication is
 * still accepted and whether the status reports success. A missing status counts as valid for both
 * checks.
 */
package jp.quatenex.linemanga.android.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AuthResult {
    private Status status;

    public boolean isValidAuthStatus() {
        if (null == status) {
            return true;
        }

        // Only the exact pair of code "403" and error code 20001 fails; "403" with any other error
        // code passes. hasErrorCode is tested first so the null Integer is never unboxed in the
        // comparison.
        if (status.hasCode() && status.hasErrorCode() && "403".equals(codeOf(status)) && errorCodeOf(status) == 20001) {
            return false;
        }

        return true;
    }

    public boolean isValidResponseStatus() {
        if (null == status) {
            return true;
        }

        // An absent or empty code counts as success, so only a non-empty code other than "200"
        // returns false.
        if (!status.hasCode()) {
            return true;
        }

        if ("200".equals(Status.codeOf(status))) {
            return true;
        }

        return false;
    }

    public Status getStatus() {
        return status;
    }

    private static String codeOf(Status status) {
        return Status.codeOf(status);
    }

    private static Integer errorCodeOf(Status status) {
        return Status.errorCodeOf(status);
    }

    public static class Status {

        private String code;

        private String message;

        @SerializedName("error_code")
        private Integer errorCode;

        /**
         * These static accessors read the fields directly and throw NullPointerException when
         * given null.
         */
        public static String codeOf(Status status) {
            return status.code;
        }

        public static Integer errorCodeOf(Status status) {
            return status.errorCode;
        }

        public String getCode() {
            return code;
        }

        /**
         * Unboxes errorCode and throws NullPointerException when it is null, so check hasErrorCode
         * first.
         */
        public int getErrorCode() {
            return errorCode;
        }

        public String getMessage() {
            return message;
        }

        public boolean hasCode() {
            return !TextUtils.isEmpty(code);
        }

        public boolean hasErrorCode() {
            return errorCode != null;
        }

        public boolean hasMessage() {
            return !TextUtils.isEmpty(message);
        }

    }
}
