package jp.quatenex.common.android.billing;

/** The shop's server side: reserves an order for a purchase (runs off the main thread). */
public interface BillingShopApiHandler {
    /** The reservation, or null when the shop refused it. */
    ReservationResult reservePurchase(PurchaseInfo info);
}
