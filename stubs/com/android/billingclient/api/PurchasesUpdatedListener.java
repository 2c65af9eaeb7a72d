// Stand-in for Play Billing's purchase-flow callback (Play Billing needs the store app, which is not here).
// purchases is null when the flow did not end in a purchase.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
