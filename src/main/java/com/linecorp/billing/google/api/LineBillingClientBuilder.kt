package com.linecorp.billing.google.api

import android.app.Application

/**
 * Holds the settings a [LineBillingClient] is made with.
 */
class LineBillingClientBuilder(val application: Application) {
    var serverType: LineBillingServerType = LineBillingServerType.REAL
}
