/*
 * Handles button taps on popup notification dialogs. The kind fixed at construction picks what a
 * tap does, and the which argument is ignored. Most kinds dismiss the notification through the
 * activity and differ only in the flag passed. Others open or handle the notification's link and
 * may send the task to the back.
 */
package notice.popup

import android.content.DialogInterface
import com.telribex.notice.model.NotificationData
import com.telribex.notice.popup.PopupNotificationActivity
import com.telribex.notice.util.LinkUtil

class PopupButtonListener(val activity: PopupNotificationActivity,
                          val notification: NotificationData,
                          val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // Kinds 0, 8 and 9 only assert here that the dialog is non-null, throwing
                // NullPointerException if it is null, before acting.
                dialog!!
                LinkUtil.openLink(activity, notification.linkUrl)
                // After the link is opened, the whole task is moved to the back.
                activity.moveTaskToBack(true)
            }
            1 -> {
                activity.dismissNotification(dialog!!, notification, false)
            }
            2 -> {
                // Kinds 2, 6 and 12 pass true to dismissNotification, while 1, 4, 5, 7, 11 and 13
                // pass false.
                activity.dismissNotification(dialog!!, notification, true)
            }
            3 -> {
                activity.handleLinkNotification(dialog!!, notification)
            }
            4 -> {
                activity.dismissNotification(dialog!!, notification, false)
            }
            5 -> {
                activity.dismissNotification(dialog!!, notification, false)
            }
            6 -> {
                activity.dismissNotification(dialog!!, notification, true)
            }
            7 -> {
                activity.dismissNotification(dialog!!, notification, false)
            }
            8 -> {
                dialog!!
                activity.moveTaskToBack(true)
            }
            9 -> {
                dialog!!
                // Fall back to opening the link directly when it can't be handled otherwise
                if (!LinkUtil.tryHandleLink(activity, notification.linkUrl)) {
                    LinkUtil.openLink(activity, notification.linkUrl)
                }
                activity.moveTaskToBack(true)
            }
            10 -> {
                // Unlike kind 9, this dismisses first and then handles the link without moving the
                // task to the back.
                activity.dismissNotification(dialog!!, notification, false)
                if (!LinkUtil.tryHandleLink(activity, notification.linkUrl)) {
                    LinkUtil.openLink(activity, notification.linkUrl)
                }
            }
            11 -> {
                activity.dismissNotification(dialog!!, notification, false)
            }
            12 -> {
                activity.dismissNotification(dialog!!, notification, true)
            }
            13 -> {
                activity.dismissNotification(dialog!!, notification, false)
            }
            else -> {
                // Every kind not listed, such as 14 or a negative one, handles the link like kind
                // 3.
                activity.handleLinkNotification(dialog!!, notification)
            }
        }
    }

}
