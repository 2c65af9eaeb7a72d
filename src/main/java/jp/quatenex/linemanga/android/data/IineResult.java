/*
 * An ApiResponse for a like-style action whose optional result carries an error code and message.
 * A nonzero code makes the response invalid.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import jp.quatenex.linemanga.android.network.ApiResponse;

public class IineResult extends ApiResponse {

    /**
     * A missing result counts as no error, so only an explicit nonzero error_code such as 3 flags
     * a failure.
     */
    private boolean isHaveError() {
        return result != null && result.errorCode != 0;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && !isHaveError();
    }

    public static class Result {
        @SerializedName(value = "error_code")
        public int errorCode;
        @SerializedName(value = "message")
        public String message;
    }

    private Result result;
}
