/*
 * Holds one notice's fields, using UNDEFINED enum constants, empty strings and zeros as defaults
 * for values the source omits.
 */
package com.telribex.notice.model

import java.io.Serializable

/**
 * Serializable, so instances can go through Java serialization; targets stays null rather than
 * empty when absent.
 */
data class NotificationData (
    var id: Long = 0,
    var revision: Long = 0,
    var status: Status = Status.UNDEFINED_STATUS,
    var title: String = "",
    var body: String = "",
    var contentUrl: String = "",
    var open: Long = 0,
    var close: Long = 0,
    var targets: List<Target>? = null,
    var type: Type = Type.UNDEFINED_TYPE,
    var timing: Timing = Timing.UNDEFINED_TIMING,
    var linkUrl : String = "",
    var interval: Int = Int.MIN_VALUE
) : Serializable
