package com.linecorp.billing.google.api

/**
 * The stage of a purchase at which a [LineBillingPurchaseResult] was produced.
 */
enum class LineBillingResponseStep {
    PREPARE, LAUNCH, PURCHASE_RESPONSE, CONFIRM, PURCHASE_CONFIRM
}
