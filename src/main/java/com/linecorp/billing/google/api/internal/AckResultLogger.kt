/*
 * Logs every acknowledge result at debug level and forwards each failed one, with its purchase and
 * entity id, to neloDispatcher.
 */
package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.linecorp.billing.google.Logger
import com.linecorp.billing.google.data.internal.NeloInfo

internal fun LineBillingClientImpl.logAckResult(billingResult: BillingResult, purchase: Purchase, entityId: String?) {
    with(billingResult) {
        Logger.d("ack result: $responseCode")
        // Report a non-OK acknowledge response to Nelo
        if (responseCode != 0) {
            // The numeric code is sent as a string beside the Play Billing debug message.
            neloDispatcher.send(NeloInfo("L3_001", "acknowledgePurchase() failed", responseCode.toString(), debugMessage, purchase, entityId))
        }
    }
}
