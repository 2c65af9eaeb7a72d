/*
 * Billing user-key response built on AuthResult. It is valid only when both inherited status
 * checks pass and a non-empty user_key arrived.
 */
package jp.quatenex.linemanga.android.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BillingUserIdResult extends AuthResult {
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Gson fills userKey from the JSON key user_key.
     */
    public class Result {
        @SerializedName(value = "user_key")
        private String userKey;

        public String getUserKey() {
            return userKey;
        }
    }

    public boolean hasResult() {
        return result != null;
    }

    public boolean isValid() {
        // Checks run left to right and stop at the first false, so result.getUserKey() is only
        // reached once hasResult() is true; an empty or null key fails.
        return isValidAuthStatus() && isValidResponseStatus() && hasResult() && !TextUtils.isEmpty(result.getUserKey());
    }
}
