package com.linecorp.billing.google.api.internal

import com.android.billingclient.api.Purchase
import com.linecorp.billing.google.network.response.Result

internal suspend fun LineBillingClientImpl.confirmPurchaseRequest(
        productId: String,
        orderId: String,
        purchase: Purchase?,
        iabVersion: String,
        lineBillingOrderId: String,
        onSuccess: () -> Unit
) {
    // With a null purchase, the receipt and signature fields carry the literal strings "receipt"
    // and "signature". linkedMapOf keeps the keys in the order written.
    val result: Result = billingGateway.confirm(
            itemId = productId,
            orderId = orderId,
            googleInfo = linkedMapOf(
                    "appStoreCode" to "GOOGLE",
                    "receipt" to (purchase?.originalJson ?: "receipt"),
                    "signature" to (purchase?.signature ?: "signature"),
                    "iabVersion" to iabVersion
            )
    )
    // A parsed response reporting isSuccess false still goes to ConfirmSuccessHandler. Only a
    // Failure value reaches ConfirmFailureHandler.
    result.handle(
            success = ConfirmSuccessHandler(billingImpl = this, purchase = purchase, orderId = orderId, lineBillingOrderId = lineBillingOrderId, onSuccess = onSuccess),
            failure = ConfirmFailureHandler(billingImpl = this, purchase = purchase, orderId = orderId, lineBillingOrderId = lineBillingOrderId)
    )
}
