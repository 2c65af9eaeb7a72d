/*
 * Reply to a periodic book commit. isValid requires the inherited check plus a non-null result,
 * while an error inside the result is reported separately by hasErrorCode, so a valid response can
 * still carry an error code.
 */
package jp.quatenex.linemanga.android.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import jp.quatenex.linemanga.android.network.ApiResponse;

public class PeriodicBookCommitResult extends ApiResponse {
    private Result result;

    public Result getResult() {
        return this.result;
    }

    public boolean hasResult() {
        return this.result != null;
    }

    public boolean isValid() {
        return super.isValid() && hasResult();
    }

    public static class Result {
        @SerializedName("error_code") private String errorCode;

        public String getErrorCode() {
            return this.errorCode;
        }

        /**
         * False for both null and "", so an empty error_code value counts as no error.
         */
        public boolean hasErrorCode() {
            return !TextUtils.isEmpty(this.errorCode);
        }
    }
}
