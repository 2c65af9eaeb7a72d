package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class IineResult extends ApiResponse {
    private Result result;

    public static class Result {
        @SerializedName("error_code")
        public int errorCode;
        @SerializedName("message")
        public String message;
    }

    private boolean isHaveError() {
        // A missing result counts as no error, so a reply without one can still be valid.
        if (this.result == null) {
            return false;
        }
        return this.result.errorCode != 0;
    }

    public boolean isValid() {
        return super.isValid() && !isHaveError();
    }
}
