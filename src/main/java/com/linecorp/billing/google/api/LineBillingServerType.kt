package com.linecorp.billing.google.api

/**
 * The gateway environment a client talks to; the same constants as [LineBillingTestServerType].
 */
typealias LineBillingServerType = LineBillingTestServerType
