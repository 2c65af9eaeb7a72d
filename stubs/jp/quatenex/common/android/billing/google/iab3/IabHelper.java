/*
 * Mimics the billing helper with every answer fixed at BILLING_UNAVAILABLE (3): setup, consume and
 * inventory listeners hear it later on the main looper, while the purchase listener hears it at
 * once on the calling thread.
 */
package jp.quatenex.common.android.billing.google.iab3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.List;

/**
 * Helper for Google Play in-app billing v3. The v3 billing service of the Play Store app (bound
 * through "com.android.vending.billing.InAppBillingService.BIND") is not part of this build, so
 * setup always ends with BILLING_UNAVAILABLE and every call answers that billing is not
 * available: nothing is ever bought through this helper.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    private static final String UNAVAILABLE = "Billing service unavailable on device.";

    /** Told when setup ended. */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /** Told when a purchase flow ended. */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** Told when a consume ended. */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(SimplePurchase purchase, IabResult result);
    }

    /** Told when a purchases query ended. */
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, GetPurchaseResult inventory);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean setupDone;
    private boolean disposed;

    public IabHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static String getResponseDesc(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK:
                return "OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED:
                return "User Canceled";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
                return "Billing Unavailable";
            case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE:
                return "Item unavailable";
            case BILLING_RESPONSE_RESULT_DEVELOPER_ERROR:
                return "Developer Error";
            case BILLING_RESPONSE_RESULT_ERROR:
                return "Error";
            case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED:
                return "Item Already Owned";
            case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED:
                return "Item not owned";
            default:
                return "Unknown error (" + code + ")";
        }
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    /** Looks for the store's billing service; it is never reachable here, so the listener hears BILLING_UNAVAILABLE. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of.");
        }
        setupDone = false;
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, UNAVAILABLE));
                }
            });
        }
    }

    public void dispose() {
        setupDone = false;
        disposed = true;
    }

    /**
     * The apiVersion argument is ignored and the fixed unavailable code comes back without asking
     * any service, whereas a real v3 helper passes the version to the bound billing service.
     */
    public int isBillingSupported(int apiVersion) throws RemoteException {
        return BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
    }

    /**
     * The activity, sku, request code and payload are ignored, as no purchase screen is opened and
     * the purchase handed to the listener is always null.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener,
                                   String developerPayload) {
        if (listener != null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, UNAVAILABLE), null);
        }
    }

    /** No purchase screen is ever started, so no result is handled. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public SkuDetailResult querySkuDetails(List<String> skuList) {
        return new SkuDetailResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, UNAVAILABLE);
    }

    public int consume(SimplePurchase purchase) throws IabException {
        throw new IabException(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, UNAVAILABLE);
    }

    public void consumeAsync(final SimplePurchase purchase, final OnConsumeFinishedListener listener) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, UNAVAILABLE));
                }
            });
        }
    }

    public GetPurchaseResult queryInventory() throws IabException {
        throw new IabException(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, UNAVAILABLE);
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, UNAVAILABLE),
                            new GetPurchaseResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE));
                }
            });
        }
    }
}
