// Stand-in for the LINE SDK (a sign-in service, the maker's, not served here): the login screen. It shows nothing: it
// logs the stand-in LINE account into the channel's session (internal.LoginSession) and finishes with RESULT_OK and a
// SUCCESS LineLoginResult (profile + credential) under "authentication_result". Must be declared in the manifest.
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.internal.LoginSession;

import java.util.ArrayList;
import java.util.List;

public class LineLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String channelId = intent.getStringExtra(LineLoginApi.EXTRA_CHANNEL_ID);
        LineLoginResult result;
        if (channelId == null) {
            result = LineLoginResult.internalError("Channel id is not set.");
        } else {
            List<Scope> scopes = new ArrayList<>();
            ArrayList<String> codes = intent.getStringArrayListExtra(LineLoginApi.EXTRA_SCOPES);
            if (codes != null) {
                for (String code : codes) {
                    Scope scope = Scope.findScope(code);
                    scopes.add(scope != null ? scope : new Scope(code));
                }
            }
            LoginSession session = new LoginSession(this, channelId);
            LineCredential credential = session.login(scopes);
            result = new LineLoginResult(LineApiResponseCode.SUCCESS, session.profile(), credential, LineApiError.DEFAULT);
        }
        setResult(RESULT_OK, new Intent().putExtra(LineLoginApi.EXTRA_RESULT, result));
        finish();
    }
}
