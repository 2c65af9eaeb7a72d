package com.linecorp.billing.google.api

import com.android.billingclient.api.BillingClient.BillingResponseCode

/**
 * Outcome carried by the setup and purchase results. Play Billing response codes map through [fromInt]; the
 * others are set by the client itself (gateway confirm, purchase state checks).
 */
enum class LineBillingResponseStatus {
    SUCCESS,
    USER_CANCELED,
    ALREADY_OWNED,
    NO_PRODUCT,
    SERVICE_NOT_CONNECTED,
    NETWORK_ERROR,
    SERVER_ERROR,
    INTERNAL_ERROR,
    FAILURE,
    NO_ORDER_ID,
    PENDING,
    READY_TO_CONSUME,
    UNSPECIFIED;

    companion object {
        fun fromInt(responseCode: Int): LineBillingResponseStatus = when (responseCode) {
            BillingResponseCode.OK -> SUCCESS
            BillingResponseCode.USER_CANCELED -> USER_CANCELED
            BillingResponseCode.ITEM_ALREADY_OWNED -> ALREADY_OWNED
            BillingResponseCode.ITEM_UNAVAILABLE -> NO_PRODUCT
            BillingResponseCode.SERVICE_DISCONNECTED, BillingResponseCode.SERVICE_TIMEOUT,
            BillingResponseCode.SERVICE_UNAVAILABLE, BillingResponseCode.BILLING_UNAVAILABLE -> SERVICE_NOT_CONNECTED
            BillingResponseCode.NETWORK_ERROR -> NETWORK_ERROR
            else -> FAILURE
        }
    }
}
