/*
 * Models the result of an SNS sign-in request. Validity depends on the auth status: an authorised
 * result must name an account, while any other status must carry a redirect URL.
 */
package jp.quatenex.linemanga.android.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import jp.quatenex.linemanga.android.data.SnsType;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = false)
public final class SnsAuthResponse extends ApiResponse {
    private final Result result;

    @Override
    public final boolean isValid() {
        // The null check has to come first because both branches below dereference result.
        boolean isValid = super.isValid() && result != null;

        if (!isValid) {
            return false;
        }

        if (result.isAuthorised()) {
            return !TextUtils.isEmpty(result.getAccountName());
        } else {
            return !TextUtils.isEmpty(result.getRedirectUrl());
        }
    }

    @Getter
    public class Result {
        /**
         * Only an auth_status of exactly 1 counts as authorised; 0, 2 or a missing field (int
         * default 0) all go to the redirect-URL branch.
         */
        static final int STATUS_AUTHORIZED = 1;

        @SerializedName("auth_status")
        private int authStatus;
        @SerializedName("account_name")
        private String accountName;
        @SerializedName("redirect_url")
        private String redirectUrl;
        @Setter
        private SnsType snsType;

        public boolean isAuthorised() {
            return this.authStatus == STATUS_AUTHORIZED;
        }
    }
}
