// Stand-in for Play Billing's consume callback (Play Billing needs the store app, which is not here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
