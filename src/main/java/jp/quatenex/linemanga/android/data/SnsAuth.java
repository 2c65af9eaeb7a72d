/*
 * Holds the result of an SNS authentication check: auth status, account name and redirect URL are
 * read by Gson from their snake_case keys, while snsType is set through its setter.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

/**
 * Data representation class for SNS authentication
 */
public class SnsAuth {
    private SnsType snsType;
    
    @SerializedName("auth_status") private int authStatus;
    @SerializedName("account_name") private String accountName;
    @SerializedName("redirect_url") private String redirectUrl;

    public SnsType getSnsType() {
        return snsType;
    }

    public void setSnsType(SnsType type) {
        this.snsType = type;
    }

    public int authStatus() {
        return authStatus;
    }

    /**
     * Only a status of exactly 1 counts; 0, the default when the key is missing, gives false.
     */
    public boolean isAuthenticated() {
        return (authStatus == 1);
    }

    public String getAccountName() {
        return accountName;
    }
    public String getRedirectUrl() {
        return redirectUrl;
    }
}
