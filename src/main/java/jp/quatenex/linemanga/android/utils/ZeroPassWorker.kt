/*
 * Runs the delayed jobs scheduled by ZeroPassManager and turns each one into an explicit broadcast
 * to ZeroPassBroadcastReceiver. The ACTION input selects either an update or a finish
 * notification. For a finish notification, the four notice fields are copied from the input data
 * into intent extras under shorter names.
 */
package jp.quatenex.linemanga.android.utils

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import jp.quatenex.linemanga.android.receiver.ZeroPassBroadcastReceiver

class ZeroPassWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Every branch returns success, so WorkManager never retries these jobs.
     */
    override fun doWork(): Result {
        val action = inputData.getString("ACTION")
        val intent: Intent
        if (action == ZeroPassBroadcastReceiver.Action.UPDATE.value) {
            intent = Intent(applicationContext, ZeroPassBroadcastReceiver::class.java).apply {
                setAction(ZeroPassBroadcastReceiver.Action.UPDATE.value)
            }

        } else if (action == ZeroPassBroadcastReceiver.Action.FINISH_NOTIFICATION.value) {
            val body = inputData.getString("NOTICE_BODY")
            val title = inputData.getString("NOTICE_TITLE")
            val imageUrl = inputData.getString("NOTICE_IMAGE_URL")
            val targetUrl = inputData.getString("NOTICE_TARGET_URL")

            intent = Intent(applicationContext, ZeroPassBroadcastReceiver::class.java).apply {
                setAction(ZeroPassBroadcastReceiver.Action.FINISH_NOTIFICATION.value)
                putExtra("body", body)
                putExtra("title", title)
                putExtra("image_url", imageUrl)
                putExtra("target_url", targetUrl)
            }

        } else {
            // A missing or unknown action ends the job without sending any broadcast.
            return Result.success()
        }

        // Reached only for the two known actions, each of which has assigned the intent.
        applicationContext.sendBroadcast(intent)
        return Result.success()
    }

}
