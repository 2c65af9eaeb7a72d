/*
 * Bundles what Result.Error hands to its error callback, and only the debug message may be left
 * out.
 */
package com.linecorp.billing.google.network.response

import androidx.annotation.StringRes
import com.linecorp.billing.google.api.LineBillingResponseStatus

internal data class Failure(
    val responseStatus: LineBillingResponseStatus, // billing status
    @StringRes val messageResId: Int,              // message resource id
    val message: String = "",                      // debug message
)
