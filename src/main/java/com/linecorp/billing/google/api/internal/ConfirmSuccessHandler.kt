/*
 * Handles a confirm response that came back as a ConfirmResDto: dto.isSuccess decides between a
 * SUCCESS result followed by the onSuccess callback, and a FAILURE result plus an L2_003 report.
 * It is the onSuccess half given to handleResult in confirmPurchaseRequest, so results delivered
 * as a Failure go to ConfirmFailureHandler instead and never reach this class.
 */
package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.Purchase
import com.linecorp.billing.google.Logger
import com.linecorp.billing.google.R
import com.linecorp.billing.google.api.LineBillingPurchaseResult
import com.linecorp.billing.google.api.LineBillingResponseStatus
import com.linecorp.billing.google.api.LineBillingResponseStep
import com.linecorp.billing.google.data.internal.NeloInfo
import com.linecorp.billing.google.network.dto.ConfirmResDto

/**
 * onSuccess runs only when dto.isSuccess is true, and only after the SUCCESS result has been
 * dispatched.
 */
internal class ConfirmSuccessHandler(
        private val billingImpl: LineBillingClientImpl,
        private val purchase: Purchase?,
        private val orderId: String,
        private val lineBillingOrderId: String,
        private val onSuccess: () -> Unit
) : (ConfirmResDto) -> Unit
{
    override fun invoke(dto: ConfirmResDto) {
        with(billingImpl) {
            // Report an unsuccessful confirmation response to Nelo
            if (!dto.isSuccess) {
                // dto.errorCode fills the slot that the other reports use for a fixed message
                // text.
                neloDispatcher.send(NeloInfo("L2_003", dto.errorCode, purchase = purchase, lineBillingOrderId = orderId))
            }

            if (dto.isSuccess) {
                Logger.i("confirm success: $dto")

                dispatchPurchaseResult(
                        LineBillingPurchaseResult(
                                step = LineBillingResponseStep.PURCHASE_CONFIRM,
                                status = LineBillingResponseStatus.SUCCESS,
                                userMessage = getLocalizedString(R.string.line_billing_google_purchase_success),
                                productIds = purchase?.products,
                                orderId = purchase?.orderId,
                                lineOrderId = lineBillingOrderId
                        )
                )

                // Called after dispatching, so listeners already have the SUCCESS result when the
                // follow-up runs.
                onSuccess()
            } else {
                Logger.w("confirm fail: $dto")

                // The whole dto goes into the debug message; onSuccess is not called, so nothing
                // further happens for this purchase here.
                dispatchPurchaseResult(
                        LineBillingPurchaseResult(
                                step = LineBillingResponseStep.PURCHASE_CONFIRM,
                                status = LineBillingResponseStatus.FAILURE,
                                userMessage = getLocalizedString(R.string.line_billing_google_purchase_fail),
                                debugMessage = "Purchase confirmation failed: $dto",
                                productIds = purchase?.products,
                                orderId = purchase?.orderId,
                                lineOrderId = lineBillingOrderId
                        )
                )
            }
        }
    }
}
