/*
 * Calls the server's auth endpoints for one SNS type. It fetches auth info, tagging the result
 * with that type, and posts a revoke request.
 */
package jp.quatenex.linemanga.android.model;

import android.content.Context;

import java.io.IOException;

import jp.quatenex.linemanga.android.data.SnsAuthResult;
import jp.quatenex.linemanga.android.data.SnsRevokeResult;
import jp.quatenex.linemanga.android.data.SnsType;
import jp.quatenex.linemanga.android.exception.AuthException;

public class SnsAuthAPI extends APIBase {
    public SnsAuthAPI(Context context) {
        super(context);
    }

    public SnsAuthResult getAuth(SnsType snsType) throws IOException, AuthException {
        SnsAuthResult result = getAPIClient().get(String.format("/api/auth/%s", snsType.getCode()), SnsAuthResult.class);
        // When the response has a result, the requested SnsType is set on it, since it is not read
        // from the response.
        if (result.getResult() != null) {
            result.getResult().setSnsType(snsType);
        }
        return result;
    }

    public SnsRevokeResult postRevoke(SnsType snsType) throws IOException, AuthException {
        // The revoke request sends an empty object as its JSON body.
        return getAPIClient().postJson(String.format("/api/auth/%s/revoke", snsType.getCode()), SnsRevokeResult.class, Object.class, new Object());
    }
}
