/*
 * Holds the status of a log reply, which LogParser reads from JSON.
 */
package com.linecorp.billing.google.network.dto

data class LogResDto(
    val status: String
)
