/*
 * Maps a product type string to the gateway's confirm path template; the caller fills "%s" with
 * the order id.
 */
package com.linecorp.billing.google.network

/**
 * product type 별(일회성, 구독)
 * product path 값
 */
internal enum class BillingGatewayPath(
    val productType: String, val confirm: String
) {
    INAPP("inapp", "/purchase/%s/confirm"),
    SUBS("subs", "/subscription/%s/confirm");

    companion object {
        fun fromProductType(productType: String): BillingGatewayPath {
            // Matching is exact and case-sensitive.
            return values().firstOrNull { it.productType == productType } ?: INAPP
        }
    }
}
