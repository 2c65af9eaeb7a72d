package jp.quatenex.common.android.billing.google.iab3;

/** Just what consuming a purchase needs: the product id and the purchase token. */
public class SimplePurchase {
    private final String sku;
    private final String token;

    public SimplePurchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
