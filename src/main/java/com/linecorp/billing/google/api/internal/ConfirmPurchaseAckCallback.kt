/*
 * Callback that runs consumeOrAcknowledge for a purchase; confirmPurchaseCoroutine hands it to
 * confirmPurchaseInternal as handlePurchased.
 */
package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.Purchase

internal class ConfirmPurchaseAckCallback(
        private val purchase: Purchase?,
        private val ackFlag: Boolean?,
        private val billingImpl: LineBillingClientImpl,
        private val productId: String
) : () -> Unit
{
    override fun invoke() {
        // With either value null, the call is skipped without any report.
        if (purchase != null && ackFlag != null) {
            billingImpl.consumeOrAcknowledge(productId, ackFlag, purchase)
        }
    }
}
