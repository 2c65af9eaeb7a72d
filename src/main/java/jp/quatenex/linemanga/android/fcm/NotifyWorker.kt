/*
 * Shows a push notification built from the worker's input data, with an optional downloaded
 * picture. doWork reads the fields, using the app name for a missing title and empty strings for
 * the rest, and has NotificationUtils create a builder. If an image URL is present, Glide loads
 * and transforms a bitmap into a big-picture style. Any exception is logged through NeloUtil and
 * the notification is shown without waiting for a picture.
 */
package jp.quatenex.linemanga.android.fcm

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.glide.NotificationTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltWorker
class NotifyWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted workParameters: WorkerParameters
) : CoroutineWorker(context, workParameters) {

    /**
     * Returns success once a notification has been shown, even after a failed image load, so
     * WorkManager does not retry this work.
     */
    override suspend fun doWork(): Result {
        val title = inputData.getString("title") ?: context.getString(R.string.app_name)
        val message = inputData.getString("message") ?: ""
        val imageUrl = inputData.getString("image_url") ?: ""
        val targetUrl = inputData.getString("target_url") ?: ""
        val pushId = inputData.getString("push_id") ?: ""
        val genre = inputData.getString("push_genre") ?: ""
        // The builder is created before the try block so the catch path can still show the
        // text-only notification.
        val builder = NotificationUtils.buildNotification(
            title,
            applicationContext,
            message,
            targetUrl,
            pushId,
            genre
        )
        try {
            // An empty URL, including the default for a missing key, skips the download and shows
            // plain text.
            if (imageUrl.isNotEmpty()) {
                val futureTarget =
                    Glide.with(context).asBitmap().transform(NotificationTransformation(context))
                        .load(imageUrl)
                        .submit()
                // The blocking get() runs on the IO dispatcher
                val bitmap = withContext(Dispatchers.IO) { futureTarget.get() }
                if (futureTarget.isDone || futureTarget.isCancelled) futureTarget.cancel(true)
                // A null bitmap leaves the builder without a style, and the summary text repeats
                // the message below the expanded picture.
                bitmap?.let { bitmapNotNull ->
                    val bigPictureStyle = NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmapNotNull)
                        .setSummaryText(message)
                    builder.setStyle(bigPictureStyle)
                }
            }
            // Equal message texts give equal hash codes, so two pushes with the same message pass
            // the same value here.
            NotificationUtils.showNotification(
                applicationContext,
                message.hashCode(),
                builder,
                pushId,
                genre,
                message
            )
        } catch (e: Exception) {
            NeloUtil.logThrowable(
                NeloUtil.NeloDebugLevel.ERROR,
                e,
                "[MyFcmListenerService] , errorMessage = ${e.message}, " +
                    "message = $message, " +
                    "imageUrl = $imageUrl"
            )
            NotificationUtils.showNotification(
                applicationContext,
                message.hashCode(),
                builder,
                pushId,
                genre,
                message
            )
        }
        return Result.success()
    }

}
