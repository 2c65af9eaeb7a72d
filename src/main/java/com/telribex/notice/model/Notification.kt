/*
 * Marks a notice for forced display only when it is opened and of force-update or maintenance
 * type.
 */
package com.telribex.notice.model

fun NotificationData.isForceToShow() = when {
    status != Status.OPENED -> false
    type == Type.FORCE_UPDATE || type == Type.MAINTENANCE -> true
    else -> false
}
