/*
 * Builds one BillingClient at construction, with pending one-time purchases enabled and purchase
 * updates routed to the given listener, and reports connection setup through an optional callback.
 * If the client is not ready, a connection is started and the service's setup result is forwarded
 * to the callback. If it is ready, an OK result is made locally and passed on at once.
 */
package com.linecorp.billing.google.api.internal

import android.app.Application
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.linecorp.billing.google.Logger
import com.linecorp.billing.google.api.LineBillingSetupResult

/**
 * Holds the [BillingClient] and connects it to Google Play's billing service.
 */
internal class BillingClientProxy(
    application: Application,
    private val purchasesUpdatedListener: PurchasesUpdatedListener,
) {
    val billingClient: BillingClient

    init {
        billingClient = BillingClient.newBuilder(application)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener(purchasesUpdatedListener)
            .build()
    }

    /**
     * 이 메서드는 billing client의 [BillingClient.startConnection] 메서드를 호출하고 [billing 서비스 콜백][BillingClientStateListener]에 받은 결과를 [callback]으로 넘겨준다.
     *
     * @param callback 결과를 받을 콜백. 한 번만 호출된다.
     */
    fun connectToPlayBillingServiceInternal(
        callback: ((LineBillingSetupResult) -> Unit)?
    ) {
        // Mutable local captured by the listener, so it can be set to null after its first call
        // and later setup notifications invoke nothing.
        var pendingCallback = callback
        if (!(billingClient.isReady)) {
            billingClient.startConnection(
                object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        Logger.d("connectToPlayBillingServiceInternal: onBillingSetupFinished ${billingResult.responseCode}")
                        pendingCallback?.invoke(LineBillingSetupResult(billingResult))
                        pendingCallback = null
                    }

                    // A lost connection is not reported to the callback, and no reconnect is
                    // attempted here.
                    override fun onBillingServiceDisconnected() {}
                },
            )
        } else {
            // Already connected: no service call is made, so the result carries only response code
            // OK.
            pendingCallback?.invoke(
                LineBillingSetupResult(
                    BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                ),
            )
            pendingCallback = null
        }
    }
}
