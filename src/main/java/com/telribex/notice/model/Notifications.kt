/*
 * Outer wrapper whose result stays null when the payload carries no list.
 */
package com.telribex.notice.model

data class Notifications (
    var result: NotificationList? = null
)
