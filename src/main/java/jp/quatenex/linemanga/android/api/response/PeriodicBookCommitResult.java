/*
 * Holds the parsed reply of a periodic book commit call: a nested Result carries two
 * first-purchase flags and an optional error code. isValid requires both the base checks and a
 * present Result.
 */
package jp.quatenex.linemanga.android.api.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class PeriodicBookCommitResult extends ApiResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    public boolean hasResult() {
        return result != null;
    }

    @Override
    public boolean isValid() {
        return super.isValid()
                && hasResult();
    }

    public static class Result {

        @SerializedName("first_purchase")
        public boolean firstPurchase;
        @SerializedName("first_purchased_periodic")
        public boolean firstPurchasedPeriodic;

        @SerializedName("error_code")
        private String errorCode;

        public String getErrorCode() {
            return errorCode;
        }

        public boolean hasErrorCode() {
            // TextUtils.isEmpty is true for both null and the empty string, so either one counts
            // as no error code.
            return !TextUtils.isEmpty(errorCode);
        }
    }
}
