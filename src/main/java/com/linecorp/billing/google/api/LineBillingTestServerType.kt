/*
 * Declares a fixed set of three constants, BETA, RC and REAL, with no extra state.
 */
package com.linecorp.billing.google.api

enum class LineBillingTestServerType {
    BETA, RC, REAL
}
