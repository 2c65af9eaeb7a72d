/*
 * Callback that passes a purchase to consumeOrAcknowledge using values from its developer payload.
 */
package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.Purchase
import com.linecorp.billing.google.data.DeveloperPayload

internal class HandlePurchasedConsumeCallback(
        private val billingImpl: LineBillingClientImpl,
        private val payload: DeveloperPayload,
        private val purchase: Purchase
) : () -> Unit
{
    override fun invoke() {
        // The payload's nhnOrderId, not a product id, is passed as the first argument.
        val entityId = payload.nhnOrderId
        billingImpl.consumeOrAcknowledge(entityId, payload.consumable, purchase)
    }
}
