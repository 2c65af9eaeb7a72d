// Stand-in for Play Billing's owned-purchases query callback (Play Billing needs the store app, which is not here).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
