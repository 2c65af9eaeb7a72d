/*
 * Carries a parsed confirm reply, which ConfirmParser fills from JSON.
 */
package com.linecorp.billing.google.network.dto

internal data class ConfirmResDto(
    val status: String,
    val errorCode: String,
    val msg: String,
    val returnParam: String,
    val level: String,
    val retriable: Boolean,
) {
    /**
     * True only when status is exactly the string "0".
     */
    val isSuccess: Boolean
        get() = status == "0"
}
