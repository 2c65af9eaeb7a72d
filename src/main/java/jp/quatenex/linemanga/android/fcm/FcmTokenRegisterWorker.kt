/*
 * WorkManager job that sends the FCM token from its input data under "FCM_TOKEN" to the server
 * through PushNotificationRepository.updatePushToken. doWork only delegates to registerToken. An
 * empty or missing token fails at once. A failed update asks WorkManager to retry, using the
 * backoff set by whoever enqueued the work.
 */
package jp.quatenex.linemanga.android.fcm

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import jp.quatenex.linemanga.android.repository.PushNotificationRepository
import jp.quatenex.linemanga.android.tracking.NeloUtil

@HiltWorker
class FcmTokenRegisterWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val pushNotificationRepository: PushNotificationRepository
) : CoroutineWorker(context, workerParameters) {
    private suspend fun registerToken(): Result {
        // input dataにfcm tokenを持ってるので取得
        val token: String = inputData.getString("FCM_TOKEN") ?: ""
        if (token.isEmpty()) {
            NeloUtil.logWithLevel(
                NeloUtil.NeloDebugLevel.INFO,
                "3201_0008",
                "empty token"
            )

            return Result.failure()
        } else if (runAttemptCount > 2) {
            return Result.failure()
        }

        val pushTokenResult = pushNotificationRepository.updatePushToken(token)

        return if (pushTokenResult.isSuccess) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    override suspend fun doWork(): Result = registerToken()
}
