package com.linecorp.billing.google.api

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * One purchase event handed to the purchase listener: the step it came from, its status, a message for the
 * user and one for developers, the Play order id and product ids concerned, the user data given at launch, the
 * Play billing result (when Play answered), the purchases concerned and the LINE billing order id.
 */
data class LineBillingPurchaseResult(
    val step: LineBillingResponseStep,
    val status: LineBillingResponseStatus,
    val userMessage: String = "",
    val debugMessage: String = "",
    val orderId: String? = null,
    val productIds: List<String>? = null,
    val userData: String? = null,
    val billingResult: BillingResult? = null,
    val purchases: List<Purchase>? = null,
    val lineOrderId: String? = null,
)
