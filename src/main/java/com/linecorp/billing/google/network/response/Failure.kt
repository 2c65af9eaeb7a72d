package com.linecorp.billing.google.network.response

import androidx.annotation.StringRes
import com.linecorp.billing.google.api.LineBillingResponseStatus

/**
 * Payload of Result.Error; the debug message is empty unless given.
 */
internal data class Failure(
    val lineBillingResponseStatus: LineBillingResponseStatus, // billing status
    @StringRes val lineBillingMessageId: Int,                 // message resource id
    val lineBillingDebugMessage: String = "",                 // debug message
)
