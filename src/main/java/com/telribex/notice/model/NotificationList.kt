/*
 * Wraps a batch of notices with lastRv and timestamp values; notifications defaults to an empty
 * list.
 */
package com.telribex.notice.model

import java.util.Collections

data class NotificationList (
    var notifications: List<NotificationData> = Collections.emptyList(),
    var lastRv: Long = 0,
    var timestamp: Long = 0
)
