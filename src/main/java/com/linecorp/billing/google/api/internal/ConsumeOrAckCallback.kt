package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Both handlers switch to the main thread through client.scope, whatever thread calls them. They
 * return before the result is processed.
 */
class ConsumeOrAckCallback(val client: LineBillingClientImpl, val purchase: Purchase, val orderId: String) {
    fun handleConsumeResult(result: BillingResult) {
        client.scope.launch(Dispatchers.Main) {
            consumeOrAckResult(result, client, purchase, orderId)
        }
    }

    fun handleConsumeFailure(result: BillingResult, message: String) {
        client.scope.launch(Dispatchers.Main) {
            consumeOrAckFailure(result, client, purchase, orderId)
        }
    }
}
