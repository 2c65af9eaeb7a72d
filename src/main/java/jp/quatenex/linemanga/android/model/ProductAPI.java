/*
 * Fetches the periodic data for one product through a GET request that asks for large thumbnails.
 */
package jp.quatenex.linemanga.android.model;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import jp.quatenex.linemanga.android.data.PeriodicProductResult;
import jp.quatenex.linemanga.android.exception.AuthException;

public class ProductAPI extends APIBase {
    public ProductAPI(Context context) {
        super(context);
    }

    @SuppressLint("DefaultLocale")
    public PeriodicProductResult getPeriodic(String productId) throws IOException, AuthException {
        // Locale.US keeps the formatted path independent of the device locale.
        return getAPIClient().get(String.format(Locale.US, "/api/product/periodic?id=%s&thumbnail_size=large", productId), PeriodicProductResult.class);
    }
}
