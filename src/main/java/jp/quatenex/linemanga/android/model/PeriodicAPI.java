/*
 * Fetches the periodic top data with a single GET request, parsed into a PeriodicTopResult.
 */
package jp.quatenex.linemanga.android.model;

import android.content.Context;

import java.io.IOException;

import jp.quatenex.linemanga.android.data.PeriodicTopResult;
import jp.quatenex.linemanga.android.exception.AuthException;

public class PeriodicAPI extends APIBase {
    public PeriodicAPI(Context context) {
        super(context);
    }

    public PeriodicTopResult getTop() throws IOException, AuthException {
        return getAPIClient().get("/api/periodic2/top", PeriodicTopResult.class);
    }
}
