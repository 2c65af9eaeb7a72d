/*
 * Sends the confirm request through billingGateway and routes the Result to ConfirmSuccessHandler
 * or ConfirmFailureHandler, which dispatch the PURCHASE_CONFIRM result; only the success handler
 * gets onSuccess.
 */
package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.Purchase
import com.linecorp.billing.google.network.dto.ConfirmResDto
import com.linecorp.billing.google.network.response.Result

internal suspend fun LineBillingClientImpl.confirmPurchaseRequest(
        productType: String,
        orderId: String,
        purchase: Purchase?,
        iabVersion: String,
        lineBillingOrderId: String,
        onSuccess: () -> Unit
) {
    // When purchase is null, the literal words receipt and signature are sent in place of the
    // purchase JSON and signature; linkedMapOf keeps the parameters in insertion order.
    val result: Result<ConfirmResDto> = billingGateway.confirm(
            productType = productType,
            orderId = orderId,
            params = linkedMapOf(
                    "appStoreCode" to "GOOGLE",
                    "receipt" to (purchase?.originalJson ?: "receipt"),
                    "signature" to (purchase?.signature ?: "signature"),
                    "iabVersion" to iabVersion
            )
    )
    result.handleResult(
            onSuccess = ConfirmSuccessHandler(billingImpl = this, purchase = purchase, orderId = orderId, lineBillingOrderId = lineBillingOrderId, onSuccess = onSuccess),
            onError = ConfirmFailureHandler(billingImpl = this, purchase = purchase, orderId = orderId, lineBillingOrderId = lineBillingOrderId)
    )
}
