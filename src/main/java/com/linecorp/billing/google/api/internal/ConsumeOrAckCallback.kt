/*
 * Moves consume or acknowledge outcomes onto the main thread and reports them through the client.
 * Each handler launches a coroutine on the client's scope and passes the stored client, purchase
 * and orderId to a private helper. Results go to the client's consume logger, and failures go
 * straight to the Nelo dispatcher.
 */
package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.linecorp.billing.google.data.internal.NeloInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConsumeOrAckCallback(val client: LineBillingClientImpl, val purchase: Purchase, val orderId: String?) {
    fun handleConsumeResult(result: BillingResult) {
        // The coroutine lives in client.scope, so cancelling that scope drops any pending report.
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

// Logs the consume result; a non-OK one is reported to Nelo (see ConsumeResultLogger).
private fun consumeOrAckResult(result: BillingResult, client: LineBillingClientImpl, purchase: Purchase, orderId: String?) {
    client.logConsumeResult(result, purchase, orderId)
}

// Reports a failed consume or acknowledge to Nelo, whatever the response code.
private fun consumeOrAckFailure(result: BillingResult, client: LineBillingClientImpl, purchase: Purchase, orderId: String?) {
    client.neloDispatcher.send(
        NeloInfo("L3_001", "consume or acknowledge failed", result.responseCode.toString(), result.debugMessage, purchase, orderId)
    )
}
