package app.callbacks4

import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

/**
 * Adds a notification's params to a [WebtoonParamBuilder].
 * Selector 0 adds uri, type_id and text_content as plain params; any other
 * selector adds type_id, the uri, text_content and the notification's log context.
 */
class NotificationEventLogger(
    val notification: NotificationListResponse.Notification,
    val selector: Int,
) : Function1<WebtoonParamBuilder, Unit> {
    override fun invoke(p1: WebtoonParamBuilder) {
        // Selector 0 returns early, so the log context is never added on this path.
        if (selector == 0) {
            p1.putParam(notification.uri, "uri")
            p1.putParam(notification.type, "type_id")
            p1.putParam(notification.text, "text_content")
            return
        }
        p1.putParam(notification.type, "type_id")
        // Here the uri goes through the builder's uri() instead of a plain "uri" param as with
        // selector 0.
        p1.uri(notification.uri)
        p1.putParam(notification.text, "text_content")
        p1.addMapEntries(notification.logContext)
    }
}
