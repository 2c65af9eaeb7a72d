/*
 * Callback that passes a purchase to consumeOrAcknowledge, taking the flag from the profile id.
 */
package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.Purchase
import com.linecorp.billing.google.data.ProfileId

internal class HandleProfileConsumeCallback(
        private val billingImpl: LineBillingClientImpl,
        private val productId: String,
        private val profileId: ProfileId,
        private val purchase: Purchase
) : () -> Unit
{
    override fun invoke() {
        // profileId.isTrial fills the argument that ackFlag fills in the other callbacks.
        billingImpl.consumeOrAcknowledge(productId, profileId.isTrial, purchase)
    }
}
