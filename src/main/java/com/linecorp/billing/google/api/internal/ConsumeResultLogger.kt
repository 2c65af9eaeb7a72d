/*
 * Logs every consume result at debug level and forwards each failed one, with its purchase and
 * entity id, to neloDispatcher.
 */
package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.linecorp.billing.google.Logger
import com.linecorp.billing.google.data.internal.NeloInfo

internal fun LineBillingClientImpl.logConsumeResult(billingResult: BillingResult, purchase: Purchase, entityId: String?) {
    with(billingResult) {
        Logger.d("consume result: $responseCode")
        // Report a non-OK consume response to Nelo
        if (responseCode != 0) {
            // Uses the same L3_001 code as the acknowledge logger; only the message text tells
            // them apart.
            neloDispatcher.send(NeloInfo("L3_001", "consumeAsync() failed", responseCode.toString(), debugMessage, purchase, entityId))
        }
    }
}
