/*
 * Handles clicks on a partial page popup. Kind 0 reloads the web view and hides the error view.
 * Any other kind dismisses the page notification through the callback's activity, and does nothing
 * when callback is null.
 */
package app.popup

import android.view.View
import com.telribex.notice.popup.PopupNotificationActivity
import com.telribex.notice.popup.page.PagePopupPartialView

class PagePopupPartialViewClickListener(
    val view: PagePopupPartialView,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // reloads the page and hides the error view
            0 -> {
                view.webView.reload()
                view.errorView.visibility = View.GONE
            }
            else -> {
                view.callback?.let {
                    PopupNotificationActivity.dismissPageNotification(it.activity, it.notificationData)
                }
            }
        }
    }
}
