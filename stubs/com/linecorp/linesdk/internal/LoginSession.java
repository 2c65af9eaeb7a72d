// Stand-in for the LINE SDK (a sign-in service, the maker's, not served here): the stand-in LINE session behind
// LineLoginApi and LineApiClient. A login issues a generated access token (30 days) and refresh token for the
// channel and stores them, encrypted with EncryptorHolder's cipher, in the shared preferences
// "com.linecorp.linesdk.accesstoken.<channelId>" under accessToken, expiresIn, issuedClientTime, refreshToken (plus
// the granted scope codes). The stand-in LINE account of the device (userId "U" + 32 hex digits, made once, display
// name "LINE User") is kept in "com.linecorp.linesdk.account" and survives logout.
package com.linecorp.linesdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.linecorp.android.security.encryption.StringCipher;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Tokens, scopes and the profile are produced on the device, where the SDK gets them from LINE's
 * servers after the user signs in.
 */
public final class LoginSession {

    private static final long TOKEN_LIFETIME_MILLIS = 30L * 24 * 60 * 60 * 1000;
    private static final String KEY_ACCESS_TOKEN = "accessToken";
    private static final String KEY_EXPIRES_IN = "expiresIn";
    private static final String KEY_ISSUED_CLIENT_TIME = "issuedClientTime";
    private static final String KEY_REFRESH_TOKEN = "refreshToken";
    private static final String KEY_SCOPES = "scopes";

    private final Context context;
    private final String channelId;

    public LoginSession(Context context, String channelId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.channelId = channelId;
    }

    public synchronized LineCredential login(List<Scope> scopes) {
        LineAccessToken token = newAccessToken();
        List<String> codes = new ArrayList<>();
        for (Scope scope : scopes) {
            codes.add(scope.getCode());
        }
        StringCipher cipher = EncryptorHolder.getEncryptor();
        tokenPrefs().edit()
                .putString(KEY_ACCESS_TOKEN, cipher.encrypt(context, token.getTokenString()))
                .putString(KEY_EXPIRES_IN, cipher.encrypt(context, String.valueOf(token.getExpiresInMillis())))
                .putString(KEY_ISSUED_CLIENT_TIME, cipher.encrypt(context, String.valueOf(token.getIssuedClientTimeMillis())))
                .putString(KEY_REFRESH_TOKEN, cipher.encrypt(context, UUID.randomUUID().toString()))
                .putString(KEY_SCOPES, TextUtils.join(" ", codes))
                .apply();
        return new LineCredential(token, scopes);
    }

    /** The stored access token, or null when logged out. */
    public synchronized LineAccessToken currentToken() {
        SharedPreferences prefs = tokenPrefs();
        String token = read(prefs, KEY_ACCESS_TOKEN);
        String expiresIn = read(prefs, KEY_EXPIRES_IN);
        String issued = read(prefs, KEY_ISSUED_CLIENT_TIME);
        if (token == null || expiresIn == null || issued == null) {
            return null;
        }
        return new LineAccessToken(token, Long.parseLong(expiresIn), Long.parseLong(issued));
    }

    public synchronized List<Scope> scopes() {
        String codes = tokenPrefs().getString(KEY_SCOPES, "");
        List<Scope> scopes = new ArrayList<>();
        if (codes.isEmpty()) {
            return scopes;
        }
        for (String code : Arrays.asList(codes.split(" "))) {
            Scope scope = Scope.findScope(code);
            scopes.add(scope != null ? scope : new Scope(code));
        }
        return scopes;
    }

    /** Issues a new access token when a refresh token is stored; null when logged out. */
    public synchronized LineAccessToken refresh() {
        // Only checks that some refresh token is stored, and never replaces it; the SDK sends the
        // refresh token to LINE's server, which can refuse it.
        if (read(tokenPrefs(), KEY_REFRESH_TOKEN) == null) {
            return null;
        }
        LineAccessToken token = newAccessToken();
        StringCipher cipher = EncryptorHolder.getEncryptor();
        tokenPrefs().edit()
                .putString(KEY_ACCESS_TOKEN, cipher.encrypt(context, token.getTokenString()))
                .putString(KEY_EXPIRES_IN, cipher.encrypt(context, String.valueOf(token.getExpiresInMillis())))
                .putString(KEY_ISSUED_CLIENT_TIME, cipher.encrypt(context, String.valueOf(token.getIssuedClientTimeMillis())))
                .apply();
        return token;
    }

    public synchronized void logout() {
        // Only clears the local token preferences; the SDK's logout also revokes the access token
        // on LINE's server.
        tokenPrefs().edit().clear().apply();
    }

    public synchronized LineProfile profile() {
        SharedPreferences account = context.getSharedPreferences("com.linecorp.linesdk.account", Context.MODE_PRIVATE);
        String userId = account.getString("userId", null);
        if (userId == null) {
            // The SDK returns the user ID that LINE's profile API reports, while this ID is random
            // and kept on the device.
            userId = "U" + UUID.randomUUID().toString().replace("-", "");
            account.edit().putString("userId", userId).putString("displayName", "LINE User").apply();
        }
        return new LineProfile(userId, account.getString("displayName", "LINE User"), null, "");
    }

    private LineAccessToken newAccessToken() {
        return new LineAccessToken(UUID.randomUUID().toString().replace("-", ""), TOKEN_LIFETIME_MILLIS, System.currentTimeMillis());
    }

    private String read(SharedPreferences prefs, String key) {
        String stored = prefs.getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            return EncryptorHolder.getEncryptor().decrypt(context, stored);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private SharedPreferences tokenPrefs() {
        return context.getSharedPreferences("com.linecorp.linesdk.accesstoken." + channelId, Context.MODE_PRIVATE);
    }
}
