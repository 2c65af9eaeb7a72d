// Stand-in for Play Billing's acknowledge callback (Play Billing needs the store app, which is not here).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
