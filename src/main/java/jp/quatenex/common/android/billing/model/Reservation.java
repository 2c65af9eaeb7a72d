/*
 * Tracks one purchase in progress. The activity, shop handler, listener and purchase details are
 * fixed at construction. The order id and confirm URL are filled in later through the setters.
 */
package jp.quatenex.common.android.billing.model;

import android.app.Activity;

import jp.quatenex.common.android.billing.BillingListener;
import jp.quatenex.common.android.billing.BillingShopApiHandler;
import jp.quatenex.common.android.billing.PurchaseInfo;

/** One running purchase: who asked, through which shop, and the order the shop reserved. */
public class Reservation {
    public final Activity activity;
    public final BillingShopApiHandler shopHandler;
    public final BillingListener listener;
    public final PurchaseInfo purchaseInfo;
    /**
     * Both fields start as empty strings, so the getters return "" rather than null until a setter
     * runs, unless a setter is given null.
     */
    private String orderId = "";
    private String confirmUrl = "";

    public Reservation(Activity activity, BillingShopApiHandler shopHandler, BillingListener listener, PurchaseInfo purchaseInfo) {
        this.activity = activity;
        this.shopHandler = shopHandler;
        this.listener = listener;
        this.purchaseInfo = purchaseInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getConfirmUrl() {
        return confirmUrl;
    }

    public void setConfirmUrl(String confirmUrl) {
        this.confirmUrl = confirmUrl;
    }
}
