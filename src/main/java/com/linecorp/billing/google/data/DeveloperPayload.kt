/*
 * Holds developer payload fields, each with a default so the type can be built with no arguments.
 */
package com.linecorp.billing.google.data

data class DeveloperPayload(
    val nhnOrderId: String = "",
    val iabVersion: String = "3",
    val productType: String = "",
    val consumable: Boolean = false,
)
