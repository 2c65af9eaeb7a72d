// Stand-in for the LINE SDK (a sign-in service, the maker's, not served here): the LINE API client, answering from the
// stand-in session of its channel (internal.LoginSession). Calls are blocking, as the app makes them off the main
// thread. Without a session every call but logout answers INTERNAL_ERROR; an expired token fails verifyToken with
// SERVER_ERROR / HTTP 401.
package com.linecorp.linesdk.api;

import android.content.Context;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.internal.LoginSession;

public class LineApiClient {

    private final LoginSession session;

    LineApiClient(Context context, String channelId) {
        this.session = new LoginSession(context, channelId);
    }

    public LineApiResponse<LineAccessToken> getCurrentAccessToken() {
        LineAccessToken token = session.currentToken();
        return token != null ? LineApiResponse.createAsSuccess(token) : notLoggedIn();
    }

    public LineApiResponse<LineCredential> verifyToken() {
        LineAccessToken token = session.currentToken();
        if (token == null) {
            return notLoggedIn();
        }
        if (System.currentTimeMillis() > token.getEstimatedExpirationTimeMillis()) {
            return LineApiResponse.createAsError(LineApiResponseCode.SERVER_ERROR, new LineApiError(401, "The access token expired"));
        }
        return LineApiResponse.createAsSuccess(new LineCredential(token, session.scopes()));
    }

    public LineApiResponse<LineAccessToken> refreshAccessToken() {
        LineAccessToken token = session.refresh();
        return token != null ? LineApiResponse.createAsSuccess(token) : notLoggedIn();
    }

    public LineApiResponse<?> logout() {
        session.logout();
        return LineApiResponse.createAsSuccess(null);
    }

    public LineApiResponse<LineProfile> getProfile() {
        if (session.currentToken() == null) {
            return notLoggedIn();
        }
        return LineApiResponse.createAsSuccess(session.profile());
    }

    private static <T> LineApiResponse<T> notLoggedIn() {
        return LineApiResponse.createAsError(LineApiResponseCode.INTERNAL_ERROR, new LineApiError("access token is null"));
    }
}
