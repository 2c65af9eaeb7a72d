/*
 * Wraps a mutable list of read records so callers can add entries in place.
 */
package jp.quatenex.linemanga.android.data

class NotificationReadList(
    var notificationReads: MutableList<NotificationRead>
)
