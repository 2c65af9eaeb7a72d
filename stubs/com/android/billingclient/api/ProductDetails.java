// Stand-in for Play Billing's ProductDetails (Play Billing needs the store app, which is not here). BillingClient
// builds one per requested product id of its product list, with that product's price (see BillingClient.PRODUCTS).
// One-time offer details exist for "inapp" products only.
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    ProductDetails(String productId, String productType, long priceYen) {
        this.productId = productId;
        this.productType = productType;
        this.oneTimePurchaseOfferDetails = BillingClient.ProductType.INAPP.equals(productType)
                ? new OneTimePurchaseOfferDetails(priceYen, productId + ":offer")
                : null;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getName() {
        return productId;
    }

    public String getTitle() {
        return productId;
    }

    public String getDescription() {
        return "";
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + ", productType=" + productType + "}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceYen;
        private final String offerToken;

        OneTimePurchaseOfferDetails(long priceYen, String offerToken) {
            this.priceYen = priceYen;
            this.offerToken = offerToken;
        }

        public String getFormattedPrice() {
            return "\u00a5" + priceYen;
        }

        public long getPriceAmountMicros() {
            return priceYen * 1_000_000L;
        }

        public String getPriceCurrencyCode() {
            return "JPY";
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
