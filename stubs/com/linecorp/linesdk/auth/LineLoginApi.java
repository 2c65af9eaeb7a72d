// Stand-in for the LINE SDK (a sign-in service, the maker's, not served here): starts a login and reads its outcome.
// The login intent opens LineLoginActivity (the stand-in login screen), which logs in at once and returns
// RESULT_OK with a LineLoginResult under "authentication_result".
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.Scope;

import java.util.ArrayList;

public final class LineLoginApi {

    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_SCOPES = "scopes";
    static final String EXTRA_RESULT = "authentication_result";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, LineAuthenticationConfig config, LineAuthenticationParams params) {
        ArrayList<String> codes = new ArrayList<>();
        for (Scope scope : params.getScopes()) {
            codes.add(scope.getCode());
        }
        return new Intent(context, LineLoginActivity.class)
                .putExtra(EXTRA_CHANNEL_ID, config.getChannelId())
                .putStringArrayListExtra(EXTRA_SCOPES, codes);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return LineLoginResult.internalError("Callback intent is null");
        }
        LineLoginResult result = intent.getParcelableExtra(EXTRA_RESULT);
        return result != null ? result : LineLoginResult.internalError("Authentication result is not found.");
    }
}
