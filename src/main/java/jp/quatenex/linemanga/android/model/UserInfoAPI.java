/*
 * Sends one GET request through the client inherited from APIBase and maps the reward user-key
 * endpoint's response to BillingUserIdResult.
 */
package jp.quatenex.linemanga.android.model;

import android.content.Context;

import java.io.IOException;

import jp.quatenex.linemanga.android.data.BillingUserIdResult;
import jp.quatenex.linemanga.android.exception.AuthException;

public class UserInfoAPI extends APIBase {
    public UserInfoAPI(Context context) {
        super(context);
    }

    /**
     * Nothing is caught here, so the client's IOException or AuthException goes straight to the
     * caller.
     */
    public BillingUserIdResult getBillingUserId()
            throws IOException, AuthException {
        return getAPIClient().get("api/reward/get_user_key", BillingUserIdResult.class);
    }
}
