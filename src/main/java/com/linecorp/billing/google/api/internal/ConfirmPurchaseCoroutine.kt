/*
 * Confirms an in-app purchase: it first makes sure the Play Billing service is connected,
 * dispatching SERVICE_NOT_CONNECTED and stopping if not, then calls confirmPurchaseInternal with a
 * callback that consumes or acknowledges the purchase.
 */
package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.linecorp.billing.google.Logger
import com.linecorp.billing.google.R
import com.linecorp.billing.google.api.LineBillingPurchaseResult
import com.linecorp.billing.google.api.LineBillingResponseStatus
import com.linecorp.billing.google.api.LineBillingResponseStep

internal suspend fun LineBillingClientImpl.confirmPurchaseCoroutine(
        productId: String,
        purchase: Purchase?,
        orderId: String,
        ackFlag: Boolean?
) {
    val result = maybeConnectToPlayBillingServiceIfNeeded(queryPurchases = false)
    if (!isResultOk(result)) {
        Logger.e("Billing client disconnected!")
        dispatchPurchaseResult(
                LineBillingPurchaseResult(
                        step = LineBillingResponseStep.PURCHASE_CONFIRM,
                        status = LineBillingResponseStatus.SERVICE_NOT_CONNECTED,
                        userMessage = getLocalizedString(R.string.line_billing_google_purchase_fail),
                        billingResult = result
                )
        )
        // Returning here means confirmPurchaseInternal is never called and no ack callback is
        // built.
        return
    }

    // A null purchase or ackFlag is still passed along; the callback itself skips consumption in
    // that case.
    val onAck = ConfirmPurchaseAckCallback(purchase, ackFlag, billingImpl = this, productId = productId)
    // The product type is always INAPP here, whatever productId names.
    confirmPurchaseInternal(
            productType = BillingClient.SkuType.INAPP,
            orderId = orderId,
            goodsInfo = purchase,
            handlePurchased = onAck
    )
}
