package com.linecorp.billing.google.api

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Result of connecting to Play Billing, handed to the setup listener. [status] follows the billing result's
 * response code.
 */
class LineBillingSetupResult(
    val billingResult: BillingResult,
    val invalidPurchaseItems: List<Purchase> = emptyList(),
) {
    val status: LineBillingResponseStatus
        get() = LineBillingResponseStatus.fromInt(billingResult.responseCode)

    override fun toString(): String = "LineBillingSetupResult(status=$status, billingResult=$billingResult, " +
        "invalidPurchaseItems=$invalidPurchaseItems)"
}
