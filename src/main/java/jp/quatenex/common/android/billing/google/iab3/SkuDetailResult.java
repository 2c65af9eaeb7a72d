package jp.quatenex.common.android.billing.google.iab3;

import java.util.LinkedHashMap;
import java.util.Map;

/** The answer to a product details query: the response and the details JSON of each product id. */
public class SkuDetailResult {
    public final int response;
    public final String message;
    public final Map<String, String> skuDetails = new LinkedHashMap<>();

    public SkuDetailResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccessed() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }
}
