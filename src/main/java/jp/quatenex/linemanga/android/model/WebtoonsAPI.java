/*
 * Fetches the periodic data for one webtoons id through a GET request that asks for large
 * thumbnails.
 */
package jp.quatenex.linemanga.android.model;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import jp.quatenex.linemanga.android.data.PeriodicWebtoonsResult;
import jp.quatenex.linemanga.android.exception.AuthException;

public class WebtoonsAPI extends APIBase {
    public WebtoonsAPI(Context context) {
        super(context);
    }

    @SuppressLint("DefaultLocale")
    public PeriodicWebtoonsResult getPeriodic(String webtoonsId) throws IOException, AuthException {
        // Locale.US keeps the formatted path independent of the device locale.
        return getAPIClient().get(String.format(Locale.US, "/api/webtoons/periodic?id=%s&thumbnail_size=large", webtoonsId), PeriodicWebtoonsResult.class);
    }
}
