/*
 * Pairs one page of parsed notifications with a flag telling whether another page follows.
 */
package jp.quatenex.linemanga.android.data

import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse

data class NotificationList(
    val list: List<NotificationListResponse.Notification>,
    val hasNext: Boolean
)
