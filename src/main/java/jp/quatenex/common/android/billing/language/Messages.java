/*
 * Immutable bundle of the nine texts the billing module shows in one language, all given to the
 * constructor; the getters return them unchanged, and ErrorMsgHandler picks among them by status.
 */
package jp.quatenex.common.android.billing.language;

/** The texts the billing module shows, in one language. */
public class Messages {
    private final String purchasing;
    private final String purchaseSuccess;
    private final String purchaseCancel;
    private final String purchaseFail;
    private final String marketUnusable;
    private final String network;
    private final String server;
    private final String confirmLater;
    private final String unexpected;

    /**
     * All nine parameters are Strings, so swapping two still compiles; keep the order. Nulls are
     * stored as given.
     */
    public Messages(String purchasing, String purchaseSuccess, String purchaseCancel, String purchaseFail,
                    String marketUnusable, String network, String server, String confirmLater, String unexpected) {
        this.purchasing = purchasing;
        this.purchaseSuccess = purchaseSuccess;
        this.purchaseCancel = purchaseCancel;
        this.purchaseFail = purchaseFail;
        this.marketUnusable = marketUnusable;
        this.network = network;
        this.server = server;
        this.confirmLater = confirmLater;
        this.unexpected = unexpected;
    }

    /**
     * The only text ErrorMsgHandler never returns.
     */
    public String getPurchasing() {
        return purchasing;
    }

    public String getPurchaseSuccess() {
        return purchaseSuccess;
    }

    public String getPurchaseCancel() {
        return purchaseCancel;
    }

    public String getPurchaseFail() {
        return purchaseFail;
    }

    public String getMarketUnusable() {
        return marketUnusable;
    }

    public String getNetwork() {
        return network;
    }

    /**
     * Returned for both server and auth statuses.
     */
    public String getServer() {
        return server;
    }

    /**
     * Returned by ErrorMsgHandler for the confirm-hold status.
     */
    public String getConfirmLater() {
        return confirmLater;
    }

    public String getUnexpected() {
        return unexpected;
    }
}
