/*
 * Records when a notice was read, whether to suppress it again, and a close value.
 */
package com.telribex.notice.model

data class ShownNotiInfo (
    val readTimestamp : Long,
    val dontShowAgain: Boolean = false,
    val close: Long = 0
)
