// NotificationListUtil: which in-app notifications were read or dismissed (kept in PrefUtils as JSON), and the footer bar that shows the newest one.
package jp.quatenex.linemanga.android.ui_core.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.compose.component.FixedNotification
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import timber.log.Timber

object NotificationListUtil {
    class NotificationRead {
        @SerializedName("key")
        var key: String? = null

        @SerializedName("timestamp")
        var timestamp: Long = 0
    }

    class NotificationReadList(
        @SerializedName("reads") val readList: MutableList<NotificationRead>?
    )

    interface FooterNotificationCloseListener {
        fun onClose()
    }

    private fun parse(json: String?): MutableList<NotificationRead>? {
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, NotificationReadList::class.java)?.readList
        } catch (e: Exception) {
            null
        }
    }

    private fun contains(list: List<NotificationRead>?, key: String?): Boolean =
        !key.isNullOrEmpty() && list.orEmpty().any { it.key == key }

    @JvmStatic
    fun getReadNotifications(context: Context?): MutableList<NotificationRead>? =
        context?.let { parse(PrefUtils.getInstance(it).getNotificationReadList()) }

    @JvmStatic
    fun getReadList(context: Context?): MutableList<NotificationRead>? = getReadNotifications(context)

    @JvmStatic
    fun getIgnoredNotifications(context: Context?): MutableList<NotificationRead>? =
        context?.let { parse(PrefUtils.getInstance(it).getNotificationIgnoreList()) }

    @JvmStatic
    fun isRead(context: Context?, key: String?): Boolean = contains(getReadNotifications(context), key)

    @JvmStatic
    fun isNotificationRead(context: Context?, key: String?): Boolean = isRead(context, key)

    @JvmStatic
    fun isIgnored(context: Context?, key: String?): Boolean = contains(getIgnoredNotifications(context), key)

    @JvmStatic
    fun isNotificationIgnored(context: Context?, key: String?): Boolean = isIgnored(context, key)

    @JvmStatic
    fun isDismissed(context: Context?, key: String?): Boolean = isIgnored(context, key)

    /** Adds the key (once) to the dismissed list, so the footer no longer shows that notification. */
    @JvmStatic
    fun addNotificationToIgnoreList(context: Context?, key: String?, timestamp: Long) {
        if (context == null || key.isNullOrEmpty() || isIgnored(context, key)) return
        val list = getIgnoredNotifications(context) ?: mutableListOf()
        list.add(NotificationRead().apply { this.key = key; this.timestamp = timestamp })
        PrefUtils.getInstance(context).setNotificationIgnoreList(Gson().toJson(NotificationReadList(list)))
    }

    private fun markRead(context: Context, notification: NotificationListResponse.Notification) {
        val key = notification.key
        if (key.isNullOrEmpty() || isRead(context, key)) return
        val list = getReadNotifications(context) ?: mutableListOf()
        list.add(NotificationRead().apply { this.key = key; this.timestamp = notification.timestamp })
        PrefUtils.getInstance(context).setNotificationReadList(Gson().toJson(NotificationReadList(list)))
    }

    /**
     * Shows the newest unread notification of unreadViewModel in the footer layout (its ComposeView
     * footer_composable). Tapping opens the notification's link, the close button dismisses it for good.
     * The footer is hidden (INVISIBLE keeps its space) when there is nothing to show.
     */
    @JvmStatic
    fun showFooterNotification(
        context: Context?,
        unreadViewModel: UnreadNewestViewModel,
        layout: ViewGroup?,
        screen: String?,
        onOpen: (() -> Unit)?,
        closeListener: FooterNotificationCloseListener?,
        onChanged: (() -> Unit)?,
    ) {
        if (context == null || layout == null) return
        val notification = unreadViewModel.newestNotification
        val composeView = layout.findViewById<ComposeView>(R.id.footer_composable)
        if (notification == null || isIgnored(context, notification.key) || composeView == null) {
            layout.visibility = View.INVISIBLE
            return
        }
        composeView.setContent {
            MangaTheme(false) {
                FixedNotification(
                    notification = notification,
                    onNotificationTapped = { tapped ->
                        markRead(context, tapped)
                        onOpen?.invoke()
                        openLink(context, tapped.uri)
                    },
                    onCloseButtonTapped = { closed ->
                        addNotificationToIgnoreList(context, closed.key, closed.timestamp)
                        unreadViewModel.setUnreadNotification(null)
                        layout.visibility = View.INVISIBLE
                        closeListener?.onClose()
                        onChanged?.invoke()
                    },
                    visible = true,
                )
            }
        }
        layout.visibility = View.VISIBLE
        Timber.d("footer notification %s shown on %s", notification.key, screen)
    }

    @JvmStatic
    fun setupFooterNotification(
        context: Context?,
        unreadViewModel: UnreadNewestViewModel,
        layout: ViewGroup?,
        screen: String?,
        onOpen: (() -> Unit)?,
        closeListener: FooterNotificationCloseListener?,
        onChanged: (() -> Unit)?,
    ) = showFooterNotification(context, unreadViewModel, layout, screen, onOpen, closeListener, onChanged)

    /** Opens the link inside this app (its deep-link activity); a link nothing handles is dropped. */
    private fun openLink(context: Context, uri: String?) {
        if (uri.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.packageName)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
    }
}
