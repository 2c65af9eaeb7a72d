// Stand-in for Play Billing's BillingClient (Play Billing needs the Play Store app, which is not here). It answers
// unpaid:
// - startConnection always sets up (OK); endConnection disconnects; calls made while disconnected answer
//   SERVICE_DISCONNECTED.
// - queryProductDetailsAsync answers a ProductDetails for each requested id that is in the stand-in's own product list
//   (PRODUCTS: the backend stand-in's coin items and their yen prices, seed.json "coins"); nothing for an unknown id.
// - launchBillingFlow returns OK and then, on the main looper, tells the PurchasesUpdatedListener USER_CANCELED with
//   no purchases, unless a test has called setTestPurchase for that product first.
// - queryPurchasesAsync lists the purchases this client made that are not consumed yet; acknowledgePurchase marks one
//   acknowledged, consumeAsync removes it (ITEM_NOT_OWNED for an unknown token).
//
// Test hook: BillingClient.setTestPurchase(productId, orderId) arms one purchase of productId. The next
// launchBillingFlow for that product (on any client) takes it and delivers OK with a Purchase whose original JSON holds
// orderId, productId, purchaseToken (generated), purchaseTime, purchaseState 0, acknowledged false and the obfuscated
// account/profile ids given to the flow; signature "". setTestPurchase(productId, null) disarms it.
// BillingClient.setTestOutsidePurchase(productId, orderId) arms one purchase made outside the app (no account/profile
// ids): the next queryPurchasesAsync for in-app products (on any client) takes it into that client's purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingClient {

    private static final Map<String, String> testPurchases = new HashMap<>();
    private static final Map<String, String> testOutsidePurchases = new HashMap<>();
    /** The store's in-app products: product id -> price in yen. */
    private static final Map<String, Long> PRODUCTS = Map.of("coin_100", 120L, "coin_300", 370L, "coin_500", 610L,
            "coin_1000", 1220L, "coin_3000", 3680L, "coin_5000", 6100L);

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final List<Owned> owned = new ArrayList<>();
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Test hook, see the header: arms one purchase of productId with orderId (null orderId disarms). */
    public static void setTestPurchase(String productId, String orderId) {
        synchronized (testPurchases) {
            if (orderId == null) {
                testPurchases.remove(productId);
            } else {
                testPurchases.put(productId, orderId);
            }
        }
    }

    /** Test hook, see the header: arms one purchase of productId made outside the app. */
    public static void setTestOutsidePurchase(String productId, String orderId) {
        synchronized (testOutsidePurchases) {
            testOutsidePurchases.put(productId, orderId);
        }
    }

    /**
     * The setup callback runs inside this call on the caller's thread, before it returns, unlike
     * Play Billing, which reports setup later, once its service connects.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return disconnected();
        }
        // Only PRODUCT_DETAILS counts as supported, so any other feature, subscriptions included,
        // gets FEATURE_NOT_SUPPORTED even where Play Billing would report it supported.
        return FeatureType.PRODUCT_DETAILS.equals(feature)
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature not supported: " + feature);
    }

    /**
     * The listener is called before this method returns, on the caller's thread, unlike Play
     * Billing, which answers asynchronously.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onProductDetailsResponse(disconnected(), new ArrayList<>());
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            Long price = ProductType.INAPP.equals(product.getProductType()) ? PRODUCTS.get(product.getProductId()) : null;
            if (price != null) {
                details.add(new ProductDetails(product.getProductId(), product.getProductType(), price));
            }
        }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    /**
     * Purchases here live only in this client's own list, so a new client sees none but armed
     * outside purchases, unlike Play Billing, which lists the user's owned purchases whatever
     * client asks; the answer also comes before return.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        if (!ready) {
            responseListener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        synchronized (owned) {
            synchronized (testOutsidePurchases) {
                if (ProductType.INAPP.equals(params.getProductType())) {
                    testOutsidePurchases.forEach((productId, orderId) -> owned.add(new Owned(makePurchase(productId, orderId, null), ProductType.INAPP)));
                    testOutsidePurchases.clear();
                }
            }
            for (Owned o : owned) {
                if (o.productType.equals(params.getProductType())) {
                    purchases.add(o.purchase);
                }
            }
        }
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        String productId = product.getProductId();
        String orderId;
        synchronized (testPurchases) {
            orderId = testPurchases.remove(productId);
        }
        BillingResult outcome;
        List<Purchase> purchases = null;
        if (orderId == null) {
            outcome = result(BillingResponseCode.USER_CANCELED, "User canceled");
        } else if (ownsProduct(productId)) {
            outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned");
        } else {
            Purchase purchase = makePurchase(productId, orderId, params);
            synchronized (owned) {
                owned.add(new Owned(purchase, product.getProductType()));
            }
            outcome = result(BillingResponseCode.OK, "");
            purchases = new ArrayList<>();
            purchases.add(purchase);
        }
        if (listener != null) {
            final BillingResult delivered = outcome;
            final List<Purchase> deliveredPurchases = purchases;
            new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(delivered, deliveredPurchases));
        }
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Answers on the caller's thread before returning, unlike Play Billing's asynchronous
     * callback.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        if (!ready) {
            responseListener.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        BillingResult answer = result(BillingResponseCode.ITEM_NOT_OWNED, "Purchase not found");
        synchronized (owned) {
            for (Owned o : owned) {
                if (o.purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    o.purchase = withAcknowledged(o.purchase);
                    answer = result(BillingResponseCode.OK, "");
                    break;
                }
            }
        }
        responseListener.onAcknowledgePurchaseResponse(answer);
    }

    /**
     * Answers on the caller's thread before returning, unlike Play Billing's asynchronous
     * callback.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        if (!ready) {
            responseListener.onConsumeResponse(disconnected(), params.getPurchaseToken());
            return;
        }
        BillingResult answer = result(BillingResponseCode.ITEM_NOT_OWNED, "Purchase not found");
        synchronized (owned) {
            for (Iterator<Owned> it = owned.iterator(); it.hasNext(); ) {
                if (it.next().purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    it.remove();
                    answer = result(BillingResponseCode.OK, "");
                    break;
                }
            }
        }
        responseListener.onConsumeResponse(answer, params.getPurchaseToken());
    }

    private boolean ownsProduct(String productId) {
        synchronized (owned) {
            for (Owned o : owned) {
                if (o.purchase.getProducts().contains(productId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Purchase makePurchase(String productId, String orderId, BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", orderId);
            json.put("packageName", context.getPackageName());
            json.put("productId", productId);
            json.put("productIds", new JSONArray().put(productId));
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("quantity", 1);
            json.put("acknowledged", false);
            if (params != null && params.obfuscatedAccountId != null) {
                json.put("obfuscatedAccountId", params.obfuscatedAccountId);
            }
            if (params != null && params.obfuscatedProfileId != null) {
                json.put("obfuscatedProfileId", params.obfuscatedProfileId);
            }
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase withAcknowledged(Purchase purchase) {
        try {
            JSONObject json = new JSONObject(purchase.getOriginalJson());
            json.put("acknowledged", true);
            return new Purchase(json.toString(), purchase.getSignature());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static final class Owned {
        Purchase purchase;
        final String productType;

        Owned(Purchase purchase, String productType) {
            this.purchase = purchase;
            this.productType = productType;
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Both overloads ignore pending purchases, and build() never checks for them, unlike Play
         * Billing, whose build() refuses a client that has not enabled them.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            return new BillingClient(context, listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String PRODUCT_DETAILS = "fff";
    }
}
