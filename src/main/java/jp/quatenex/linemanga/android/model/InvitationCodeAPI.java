/*
 * Asks the server for the user's invitation code URL through a single GET request, parsed into an
 * InvitationCodeResult.
 */
package jp.quatenex.linemanga.android.model;

import android.content.Context;

import java.io.IOException;

import jp.quatenex.linemanga.android.data.InvitationCodeResult;
import jp.quatenex.linemanga.android.exception.AuthException;

public class InvitationCodeAPI extends APIBase {
    public InvitationCodeAPI(Context context) {
        super(context);
    }

    public InvitationCodeResult getInvitationCodeUrl() throws IOException, AuthException {
        return getAPIClient().get("/api/invite_code/get_invite_code_url", InvitationCodeResult.class);
    }
}
