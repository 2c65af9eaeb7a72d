/*
 * Records that a notification was read; id must be assigned before it is read.
 */
package jp.quatenex.linemanga.android.data

class NotificationRead {
    var timestamp = 0L
    lateinit var id: String
}
