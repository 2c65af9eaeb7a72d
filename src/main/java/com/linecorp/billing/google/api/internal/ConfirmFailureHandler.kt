/*
 * Turns a failed confirm network call into an L2_002 report and a PURCHASE_CONFIRM result
 * dispatched to the client; it is the onError half passed to handleResult in
 * confirmPurchaseRequest.
 */
package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.Purchase
import com.linecorp.billing.google.Logger
import com.linecorp.billing.google.api.LineBillingPurchaseResult
import com.linecorp.billing.google.api.LineBillingResponseStep
import com.linecorp.billing.google.data.internal.NeloInfo
import com.linecorp.billing.google.network.response.Failure

/**
 * As a (Failure) -> Unit function type, an instance goes straight into a failure callback slot,
 * with all context fixed at construction.
 */
internal class ConfirmFailureHandler(
        private val billingImpl: LineBillingClientImpl,
        private val purchase: Purchase?,
        private val orderId: String,
        private val lineBillingOrderId: String
) : (Failure) -> Unit
{
    override fun invoke(failure: Failure) {
        Logger.w("confirm fail: $failure")

        with(billingImpl) {
            neloDispatcher.send(NeloInfo("L2_002", "Purchase confirm request failed", purchase = purchase, lineBillingOrderId = orderId))

            // Status, user message and debug text come from the Failure; productIds and orderId
            // stay null when purchase is null.
            dispatchPurchaseResult(
                    LineBillingPurchaseResult(
                            step = LineBillingResponseStep.PURCHASE_CONFIRM,
                            status = failure.responseStatus,
                            userMessage = getLocalizedString(failure.messageResId),
                            debugMessage = failure.message,
                            productIds = purchase?.products,
                            orderId = purchase?.orderId,
                            lineOrderId = lineBillingOrderId
                    )
            )
        }
    }
}
