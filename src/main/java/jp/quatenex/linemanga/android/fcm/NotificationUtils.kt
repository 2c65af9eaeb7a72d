/*
 * Builds and posts push notifications that open PushDialogActivity when tapped, then reports the
 * display to the tracking utilities. buildNotification makes sure the linemanga channel exists on
 * Android O and later and removes a legacy channel. It then fills in text, tap intent, defaults
 * and icons. showNotification posts a builder produced by buildNotification under the caller's id
 * and logs a push_success impression. Callers build first and then pass the builder to
 * showNotification.
 */
package jp.quatenex.linemanga.android.fcm

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.IconCompat
import jp.quatenex.linemanga.android.PushDialogActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.notification.fcm.FCMRegisterUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.utils.NPushLogUtil
import timber.log.Timber

object NotificationUtils {
    fun buildNotification(
        title: String,
        context: Context,
        message: String,
        targetUrl: String,
        pushId: String,
        pushGenre: String
    ): NotificationCompat.Builder {
        val notification: NotificationCompat.Builder
        val channelIdManga = "linemanga"
        val notificationManager = NotificationManagerCompat.from(context)
        // Channels exist only from API 26. The channel is created only when missing, and on older
        // versions the builder gets no channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = notificationManager.getNotificationChannel(channelIdManga)
            if (channel == null) {
                FCMRegisterUtil.createNotificationChannel(context, channelIdManga)
            }
            FCMRegisterUtil.deleteLegacyChannel(context)
            notification = NotificationCompat.Builder(context, channelIdManga)
        } else {
            notification = NotificationCompat.Builder(context)
        }


        // push表示
        val intent = Intent(context, PushDialogActivity::class.java)
            .putExtra(MyFcmListenerService.KEY_MESSAGE, message)
            .putExtra(MyFcmListenerService.KEY_TARGET_URL, targetUrl)
            .putExtra(MyFcmListenerService.KEY_PUSH_ID, pushId)
            .putExtra(MyFcmListenerService.KEY_PUSH_GENRE, pushGenre)
            .setFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY
                        or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        or Intent.FLAG_ACTIVITY_NO_ANIMATION
            )

        // The request code is message.hashCode(), matching the notification id. With
        // FLAG_UPDATE_CURRENT, a later push with the same text reuses this PendingIntent and
        // overwrites its extras. FLAG_IMMUTABLE keeps those extras from being changed by whoever
        // fires it.
        val contentIntent = PendingIntent.getActivity(
            context, message.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT
                    or PendingIntent.FLAG_IMMUTABLE
        )

        notification
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setTicker(message)
            .setContentTitle(title)
            .setContentText(message)
            .setOnlyAlertOnce(true)
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(message)
            )
            .setWhen(System.currentTimeMillis())
            .setDefaults(
                NotificationCompat.DEFAULT_SOUND
                        or NotificationCompat.DEFAULT_VIBRATE
                        or NotificationCompat.DEFAULT_LIGHTS
            )
        // Decoding the resource bitmaps can throw. When it does, the error is logged with a tag
        // chosen by its type (IllegalArgumentException, OutOfMemoryError, anything else), and the
        // builder is returned as it stands, possibly without icons.
        try {
            val icon = IconCompat.createWithBitmap(
                BitmapFactory.decodeResource(context.resources, R.drawable.adaptive_system)
            )
            notification
                .setSmallIcon(icon)
                .setLargeIcon(
                    BitmapFactory.decodeResource(context.resources, R.drawable.appicon_for_notice)
                )
        } catch (t: Throwable) {
            try {
                val tag = when (t) {
                    is IllegalArgumentException -> "3201_0002"
                    is OutOfMemoryError -> "3201_0003"

                    else -> "3201_0004"
                }

                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, t, tag);
            } finally {
                // Returning from finally hands back the builder even if the logging call itself
                // throws, and that second error is discarded.
                return notification
            }
        }

        return notification
    }

    fun showNotification(
        context: Context,
        i: Int,
        notification: NotificationCompat.Builder,
        pushId: String,
        pushGenre: String,
        message: String
    ) {

        // The notification is posted before any tracking, so a tracking failure cannot keep it
        // from showing.
        NotificationManagerCompat.from(context).notify(i, notification.build());

        // The keys match the FCM payload fields, and the same map feeds both trackers.
        val data = mapOf(
            MyFcmListenerService.KEY_PUSH_ID to pushId,
            MyFcmListenerService.KEY_PUSH_GENRE to pushGenre,
            MyFcmListenerService.KEY_MESSAGE to message,
        )

        // Any Exception from the tracking calls is only logged as a warning. The notification
        // already posted is unaffected.
        try {
            NPushLogUtil.startPushTracking(false)
            LineAnalyticsUtil.logImpressionMap(
                NPushLogUtil.buildPushLogParams(
                    "push_success",
                    data[MyFcmListenerService.KEY_PUSH_ID],
                    data[MyFcmListenerService.KEY_PUSH_GENRE],
                    data[MyFcmListenerService.KEY_MESSAGE],
                ).params
            )


            WebtoonAnalytics.logImpression(
                "push",
                "push_success",
                { addMapEntries(data) }
            )
        } catch (e: Exception) {
            Timber.w(e)
        }
    }
}
