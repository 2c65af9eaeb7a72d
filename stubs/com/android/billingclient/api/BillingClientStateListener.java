// Stand-in for Play Billing's connection callback (Play Billing needs the store app, which is not here).
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
