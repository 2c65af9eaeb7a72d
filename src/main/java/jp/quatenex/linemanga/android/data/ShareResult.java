/*
 * Parses a share request's JSON reply into its error code, message, reading-ahead flag,
 * authentication status, account name, redirect URL and free-coin flag. The query methods then
 * read these fields, treating error code 0 as success.
 */
package jp.quatenex.linemanga.android.data;

import android.text.TextUtils;

import jp.quatenex.linemanga.android.utils.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareResult {
    /**
     * Held as a string while errorCode is an Integer, so comparing the two needs a conversion on
     * one side.
     */
    public static final String READING_AHEAD_ERROR = "10010";

    private static final int SHARE_SUCCESS = 0;

    /**
     * Stays null when the reply has no error_code. In that case isShareSuccess and hasErrorCode
     * both return false.
     */
    private Integer errorCode;
    private String message;
    private boolean enableReadingAhead;
    private int authStatus;
    private String accountName;
    private String redirectUrl;
    private boolean showFreeCoin;

    /**
     * error_code is read only when it is present and not JSON null; every other field is
     * overwritten through JSONUtils on each call.
     */
    public void setFromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("error_code") && !jsonObject.isNull("error_code")) {
            errorCode = jsonObject.getInt("error_code");
        }
        message = JSONUtils.getString(jsonObject, "message");
        enableReadingAhead = JSONUtils.getBoolean(jsonObject, "enable_reading_ahead");
        authStatus = JSONUtils.getInt(jsonObject, "auth_status");
        accountName = JSONUtils.getString(jsonObject, "account_name");
        redirectUrl = JSONUtils.getString(jsonObject, "redirect_url");
        showFreeCoin = JSONUtils.getBoolean(jsonObject, "show_freecoin");
    }

    public boolean isShareSuccess() {
        // The null check comes first because comparing a null Integer with an int would throw
        // while unboxing. Code 0 gives true.
        return errorCode != null && errorCode == SHARE_SUCCESS;
    }

    public boolean hasErrorCode() {
        // True for any code other than 0, for example 10010, and false when the code is 0 or
        // missing.
        return errorCode != null && errorCode != SHARE_SUCCESS;
    }

    public boolean isEnableReadingAhead() {
        return enableReadingAhead;
    }

    public boolean hasMessage() {
        return !TextUtils.isEmpty(message);
    }

    public String getMessage() {
        return message;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    /**
     * Only an auth_status of exactly 1 counts as authenticated; any other value, including 0, does
     * not.
     */
    public boolean isAuthenticated() {
        return authStatus == 1;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    @Override
    public String toString() {
        // Only the error code, the message and the reading-ahead flag appear in the output.
        return String.format("errorCode:%s message:%s enableReadingAhead:%s", errorCode, message, enableReadingAhead);
    }

    public boolean showFreeCoin() {
        return showFreeCoin;
    }
}
