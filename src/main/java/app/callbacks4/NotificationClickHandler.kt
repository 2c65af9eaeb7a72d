/*
 * Reacts to a tap on a notification, or reports its read state, depending on selector. On a tap it
 * sends the same click fields to two analytics loggers. It then appends the notification's key and
 * timestamp to a read list stored as JSON in preferences and opens the URI. The read check asks
 * NotificationListUtil about the same key.
 */
package app.callbacks4

import android.net.Uri
import analytics.logging.ActionDispatcher
import com.google.gson.Gson
import jp.quatenex.linemanga.android.ui_core.util.NotificationListUtil.NotificationRead
import jp.quatenex.linemanga.android.ui_core.util.NotificationListUtil.NotificationReadList
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.util.NotificationListUtil
import jp.quatenex.linemanga.android.utils.Utils

/**
 * Handles a notification cell of [NotificationListFragment].
 * Selector 0 logs the click, marks the notification as read and opens its URI;
 * any other selector returns whether the notification has already been read.
 */
class NotificationClickHandler(
    val fragment: NotificationListFragment,
    val selector: Int,
) : Function1<NotificationListResponse.Notification, Any> {
    override fun invoke(p1: NotificationListResponse.Notification): Any {
        if (selector == 0) {
            // An empty URI ends the tap with no logging, no read marking and nothing opened.
            if (p1.uri.length == 0) return Unit
            // Only http or https URIs count as "web", and the match is case-sensitive; any other
            // URI logs its host, so a custom-scheme URI with host "viewer" logs "viewer", and one
            // with no host logs an empty string.
            val clickTarget = if (Regex("^(http|https)://.*$").matches(p1.uri)) "web" else Uri.parse(p1.uri).host ?: ""
            var p2_uri = p1.uri
            var p3_typeId = p1.type
            var p4_textContent = p1.text
            var p5_timestamp = p1.timestamp.toString()
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.putValue("screen", "notice_list")
            builder.putValue("menu", "notice_list_content")
            builder.putValue("click_target", clickTarget)
            builder.putValue("uri", p2_uri)
            builder.putValue("type_id", p3_typeId)
            builder.putValue("text_content", p4_textContent)
            builder.putValue("timestamp", p5_timestamp)
            builder.setNoReferrer()
            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick("notice_list",
                "notice_list_content",
                clickTarget,
                { ActionDispatcher(p2_uri, p3_typeId, p4_textContent, p5_timestamp, 5).invoke(this) })
            var rawActivity = fragment.activity
            var notificationId = p1.key
            var timestamp = p1.timestamp
            var readList = NotificationListUtil.getReadList(rawActivity)
            // Only unread notifications are appended, so repeated taps do not add the same key to
            // the stored list twice.
            if (!NotificationListUtil.isNotificationRead(rawActivity, notificationId)) {
                val read = NotificationRead()
                read.key = notificationId
                read.timestamp = timestamp
                // A missing stored list starts a fresh one; the whole list is then written as one
                // JSON string, replacing the previous value under that key.
                val list = readList ?: ArrayList<NotificationRead>()
                list.add(read)
                val gson = Gson()
                val json = gson.toJson(NotificationReadList(list))
                var prefs = PrefUtils.getInstance(rawActivity).preferences
                prefs.edit().putString("PREF_KEY_NOTIFICATION_READ_LIST", json).apply()
            }
            // Fails if the lateinit provider was never set.
            fragment.defaultAppProvider
            Utils.openUrlDefault(fragment.activity, p1.uri)
            return Unit
        }
        // Any selector other than 0 returns a Boolean read flag instead of Unit; requireContext
        // throws if the fragment is not attached.
        val ctx = fragment.requireContext()
        return NotificationListUtil.isNotificationRead(ctx, p1.key)
    }
}
