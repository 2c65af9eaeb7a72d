/*
 * Logs notice bar events for in-app notifications to LineAnalyticsUtil and WebtoonAnalytics. Every
 * method builds a LineAnalyticsUtil map from the screen, notification type, URI and text, then
 * appends the notification's logContext entries. It then sends a shorter WebtoonAnalytics event
 * carrying the type plus either the URI or the gender. sendNoticeShown and sendNoticeClosed log
 * clicks with the targets notice_bar_list and notice_bar_close. sendNoticeClicked and
 * sendNoticeWithGender log impressions without a click target.
 */
package jp.quatenex.linemanga.android.ui_core.log

import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

object InAppNotificationLogSender {

    fun sendNoticeShown(screen: String?, notification: NotificationListResponse.Notification) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", screen)
            putValue("menu", "notice_bar")
            putValue("type_id", notification.type)
            putValue("uri", notification.uri)
            putValue("text_content", notification.text)
            // This target is the only thing separating this event from sendNoticeClosed, which
            // otherwise builds the same parameters.
            setClickTarget("notice_bar_list")
            // logContext entries are added after the fixed keys; a null logContext adds nothing.
            notification.logContext?.forEach { (key, value) ->
                putValue(key, value)
            }
        }
        LineAnalyticsUtil.logClick(paramBuilder.params)
        // A null screen is sent to WebtoonAnalytics as an empty string, while the
        // LineAnalyticsUtil map receives it as is.
        WebtoonAnalytics.logClick(screen.orEmpty(), "notice_bar", "notice_bar_list") {
            putParam(notification.type, "type_id")
            putParam(notification.uri, "uri")
        }
    }

    fun sendNoticeClosed(screen: String?, notification: NotificationListResponse.Notification) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", screen)
            putValue("menu", "notice_bar")
            putValue("type_id", notification.type)
            putValue("uri", notification.uri)
            putValue("text_content", notification.text)
            setClickTarget("notice_bar_close")
            notification.logContext?.forEach { (key, value) ->
                putValue(key, value)
            }
        }
        LineAnalyticsUtil.logClick(paramBuilder.params)
        WebtoonAnalytics.logClick(screen.orEmpty(), "notice_bar", "notice_bar_close") {
            putParam(notification.type, "type_id")
            putParam(notification.uri, "uri")
        }
    }

    fun sendNoticeClicked(screen: String?, notification: NotificationListResponse.Notification) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", screen)
            putValue("menu", "notice_bar")
            putValue("type_id", notification.type)
            putValue("uri", notification.uri)
            putValue("text_content", notification.text)
            notification.logContext?.forEach { (key, value) ->
                putValue(key, value)
            }
        }
        // Logged as an impression with no click target, unlike the two methods above.
        LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
        WebtoonAnalytics.logImpression(screen.orEmpty(), "notice_bar") {
            putParam(notification.type, "type_id")
            putParam(notification.uri, "uri")
        }
    }

    /**
     * Gender filter. Its id is sent as the tab index to LineAnalyticsUtil, and its description as
     * the gender parameter to WebtoonAnalytics.
     */
    enum class Gender(val id: Int, val description: String) {
        ALL(0, "all"),
        MALE(1, "male"),
        FEMALE(2, "female"),
    }

    fun sendNoticeWithGender(screen: String?, notification: NotificationListResponse.Notification, gender: Gender) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", screen)
            putValue("menu", "notice_bar")
            // For example, FEMALE sets tab index 2 here and gender female in the WebtoonAnalytics
            // call below.
            setTabIndex(gender.id)
            putValue("type_id", notification.type)
            putValue("uri", notification.uri)
            putValue("text_content", notification.text)
            notification.logContext?.forEach { (key, value) ->
                putValue(key, value)
            }

        }
        LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
        WebtoonAnalytics.logImpression(screen.orEmpty(), "notice_bar") {
            // Here WebtoonAnalytics receives the gender and type but not the URI.
            putParam(gender.description, "gender")
            putParam(notification.type, "type_id")
        }
    }
}
