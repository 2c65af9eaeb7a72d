/*
 * Parses the invite-code reply and exposes its URL through the nested Result.
 */
package jp.quatenex.linemanga.android.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import jp.quatenex.linemanga.android.network.ApiResponse;

public class InvitationCodeResponse extends ApiResponse {

    private Result result;

    public InvitationCodeResponse.Result getResult() {
        return this.result;
    }

    public class Result {
        @SerializedName("invite_code_url")
        private String inviteCodeUrl;

        public String getInviteCodeUrl() {
            return inviteCodeUrl;
        }

    }

    public boolean hasResult() {
        return result != null;
    }

    @Override
    public boolean isValid() {
        // The inherited isValid is not called; hasResult is checked before reading the URL, so a
        // missing result yields false instead of a NullPointerException, and TextUtils.isEmpty
        // also rejects a null or empty URL.
        return isValidAuthStatus() && isValidResponseStatus() && hasResult() &&
                !TextUtils.isEmpty(result.getInviteCodeUrl());
    }
}
