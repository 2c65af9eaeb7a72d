/*
 * Handles FCM data messages and token refreshes. A message with both an image URL and text goes to
 * NotifyWorker through WorkManager. A text-only message is shown at once through
 * NotificationUtils, and a message without text is dropped. A new token is stored in preferences
 * and passed to AppsFlyer. When PrefUtils.hasToken() is true, it is also queued for
 * FcmTokenRegisterWorker and passed to Adjust. The companion keys name both the incoming data
 * fields and the extras that NotificationUtils later reads back.
 */
package jp.quatenex.linemanga.android.fcm

import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.adjust.sdk.Adjust
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import java.util.concurrent.TimeUnit
import timber.log.Timber

class MyFcmListenerService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val intent = remoteMessage.data

        Timber.d("manga_fcm : intent = %s", intent)

        // Returning before any field is read means such a message never produces a notification.
        if (intent.containsKey("af-uinstall-tracking")) {
            // appsflyer notification
            return
        }

        // ifEmpty covers an empty title and the elvis covers a missing key, so both fall back to
        // the app name.
        val title: String =
            intent[KEY_TITLE]?.ifEmpty { getString(R.string.app_name) } ?: getString(R.string.app_name)
        val message: String = intent[KEY_MESSAGE] ?: ""
        val targetUrl: String = intent[KEY_TARGET_URL] ?: ""
        val imageUrl: String = intent[KEY_IMAGE_URL] ?: ""
        val pushId: String = intent[KEY_PUSH_ID] ?: ""
        val pushGenre: String = intent[KEY_PUSH_GENRE] ?: ""

        Timber.d(
            "manga_fcm : message = %s targetUrl = %s imageUrl = %s",
            message,
            targetUrl,
            imageUrl
        )

        // Only image plus text goes to the worker, which waits for a connected network. An image
        // URL without text falls to the else branch and is dropped there by the same text check.
        if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(message)) {
            val oneTimeWorkRequest =
                OneTimeWorkRequest.Builder(NotifyWorker::class.java)
                    .setInputData(
                        workDataOf(
                            Pair("title", title),
                            Pair("image_url", imageUrl),
                            Pair("message", message),
                            Pair("target_url", targetUrl),
                            Pair("push_id", pushId),
                            Pair("push_genre", pushGenre),
                        )
                    )
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .setRequiresBatteryNotLow(false)
                            .build()
                    )
                    .build()
            WorkManager
                .getInstance(applicationContext)
                .enqueue(oneTimeWorkRequest)
        } else {
            if (!TextUtils.isEmpty(message)) {
                val notification: NotificationCompat.Builder =
                    NotificationUtils.buildNotification(
                        title,
                        applicationContext,
                        message,
                        targetUrl,
                        pushId,
                        pushGenre
                    )
                // The text's hashCode is the notification id, so a second push with identical text
                // replaces the first instead of adding one. NotificationUtils uses the same value
                // as the PendingIntent request code.
                NotificationUtils.showNotification(
                    applicationContext,
                    message.hashCode(),
                    notification,
                    pushId,
                    pushGenre,
                    message
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        Timber.d("Fcm token = $token")
        // The token is saved under PREF_KEY_HAS_FCM_TOKEN_TO_REGISTER whether or not it is
        // registered below.
        QuickstartPreferences.resetTokenSentState(this)
        PrefUtils.getInstance(applicationContext)
            .preferences.edit().putString("PREF_KEY_HAS_FCM_TOKEN_TO_REGISTER", token).apply()

        AppsFlyerLib.getInstance().updateServerUninstallToken(
            applicationContext,
            token
        )

        // token更新時
        val prefUtils = PrefUtils.getInstance(applicationContext)
        // If hasToken() is false, nothing is sent to the server or Adjust here, and the token
        // remains only in preferences and AppsFlyer.
        if (prefUtils.hasToken()) {
            // WorkManagerに任せる
            val fcmTokenRegisterWorker: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(FcmTokenRegisterWorker::class.java)
                    .setInputData(workDataOf("FCM_TOKEN" to token))
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .setRequiresBatteryNotLow(false)
                            .build()
                    )
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                    .build()
            // The worker returns Result.retry on a failed update, so with this exponential backoff
            // the waits are 1, then 2 minutes, and the worker stops after its third attempt.
            WorkManager
                .getInstance(applicationContext)
                .enqueue(fcmTokenRegisterWorker)

            Adjust.setPushToken(token, applicationContext)
        }
    }

    companion object {
        const val KEY_TITLE: String = "title"
        const val KEY_IMAGE_URL: String = "image_url"
        const val KEY_MESSAGE: String = "message"
        const val KEY_TARGET_URL: String = "target_url"
        const val KEY_PUSH_ID: String = "push_id"
        const val KEY_PUSH_GENRE: String = "push_genre"
    }
}
