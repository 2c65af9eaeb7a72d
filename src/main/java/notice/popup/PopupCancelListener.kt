/*
 * Handles cancellation of dialogs, where kind decides how the untyped target and payload are read.
 * Kinds 0 to 2 treat them as the popup activity and its notification and dismiss it with false.
 * Any other kind treats them as a screen name and a product id and logs a cancel click on the
 * hidden-recommendation menu to two analytics services.
 */
package notice.popup

import android.content.DialogInterface
import app.callbacks3.EventParamAction
import com.telribex.notice.model.NotificationData
import com.telribex.notice.popup.PopupNotificationActivity
import java.io.Serializable
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class PopupCancelListener(val target: Any?,
                          val payload: Serializable?,
                          val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (kind) {
            // The three cases are identical; a target or payload of another type fails the cast
            // with ClassCastException.
            0 -> {
                val activity = target as PopupNotificationActivity
                val notification = payload as NotificationData
                // Dismissing requires a non-null dialog; !! throws otherwise.
                activity.dismissNotification(dialog!!, notification, false)
            }
            1 -> {
                val activity = target as PopupNotificationActivity
                val notification = payload as NotificationData
                activity.dismissNotification(dialog!!, notification, false)
            }
            2 -> {
                val activity = target as PopupNotificationActivity
                val notification = payload as NotificationData
                activity.dismissNotification(dialog!!, notification, false)
            }
            else -> {
                val screen = target as String
                val productId = payload as String
                val params = LineAnalyticsUtil.ParamBuilder().apply {
                    putValue("screen", screen)
                    putValue("menu", "recommend_hidden")
                    putValue("product_id", productId)
                    setClickTarget("cancel")
                }
                LineAnalyticsUtil.logClick(params.params)
                // The same cancel click is sent to WebtoonAnalytics, whose parameters come from
                // the lambda applying EventParamAction to the product id.
                WebtoonAnalytics.logClick(screen, "recommend_hidden", "cancel", { EventParamAction(productId, 21).invoke(this) })
            }
        }
    }
}
