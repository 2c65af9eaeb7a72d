/*
 * Handles two ZeroPassManager actions. UPDATE asks ZeroPassManager.requestInfo for fresh data.
 * FINISH_NOTIFICATION posts a reminder notification built from the intent's body, title and
 * target_url extras, and tapping it opens PushDialogActivity with those values. The reminder is
 * skipped when the recovery-notification preference is off.
 */
package jp.quatenex.linemanga.android.receiver

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import jp.quatenex.linemanga.android.PushDialogActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.notification.fcm.FCMRegisterUtil
import jp.quatenex.linemanga.android.utils.ZeroPassManager

class ZeroPassBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (action == Action.UPDATE.value) {
            ZeroPassManager.requestInfo(context, null)
        } else if (action == Action.FINISH_NOTIFICATION.value) {
            // The preference defaults to true, so a user who never set it still gets the reminder.
            if (!PrefUtils.getInstance(context).preferences.getBoolean("PREF_KEY_IS_ZERO_PASS_RECOVERY_NOTIFICATION_ON", true)) {
                return
            }
            val dialogIntent = Intent(context.applicationContext, PushDialogActivity::class.java)
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            val message = intent.getStringExtra("body")
            val title = intent.getStringExtra("title")
            // The incoming "body" extra is passed on as "message", and target_url keeps its name.
            dialogIntent.putExtra("message", message)
            dialogIntent.putExtra("target_url", intent.getStringExtra("target_url"))
            dialogIntent.putExtra("ZERO_PASS_KEY_NOTIFICATION_GENRE", "zero_pass.reminder")
            dialogIntent.putExtra("ZERO_PASS_KEY_NOTIFICATION_ARRIVED_TIME", System.currentTimeMillis())
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // The same message text always yields the same code, and that code is also the
            // notification id at notify, so a repeated message replaces the one already posted.
            // With no message, the current time's hash is used instead.
            val requestCode = if (message != null) message.hashCode() else java.lang.Long.hashCode(System.currentTimeMillis())
            val pendingIntent = PendingIntent.getActivity(context.applicationContext, requestCode, dialogIntent, PendingIntent.FLAG_IMMUTABLE)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // From API 26 a notification needs a channel, so the "linemanga" channel is created
            // when the manager has no such channel yet.
            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notificationManager.getNotificationChannel("linemanga") == null) {
                    FCMRegisterUtil.createNotificationChannel(context, "linemanga")
                }
                NotificationCompat.Builder(context, "linemanga")
            } else {
                // Below API 26 the builder is created without a channel id.
                NotificationCompat.Builder(context)
            }
            val largeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.appicon_for_notice)
            val smallIcon = IconCompat.createWithBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.adaptive_system))
            builder.setLargeIcon(largeIcon)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(smallIcon)
                    .setAutoCancel(true)
                    .setTicker(message)
                    .setContentText(message)
                    .setOnlyAlertOnce(true)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(7)
            // The content title is set only for a non-empty title; otherwise only the message text
            // is shown.
            if (title != null && title.length != 0) {
                builder.setContentTitle(title)
            }
            notificationManager.notify(requestCode, builder.build())
        }
    }

    /**
     * onReceive compares the broadcast action with each value, so a sender must use these exact
     * strings.
     */
    enum class Action(val value: String) {
        UPDATE("jp.quatenex.linemanga.android.utils.ZeroPassManager.ACTION_UPDATE"),
        FINISH_NOTIFICATION("jp.quatenex.linemanga.android.utils.ZeroPassManager.ACTION_FINISH_NOTIFICATION");
    }
}
