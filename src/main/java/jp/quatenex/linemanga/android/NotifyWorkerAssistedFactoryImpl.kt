/*
 * Creates the notification worker from only the WorkManager context and parameters. It holds no
 * provider because the worker needs nothing injected.
 */
package jp.quatenex.linemanga.android

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import jp.quatenex.linemanga.android.fcm.NotifyWorker
import jp.quatenex.linemanga.android.fcm.NotifyWorker_AssistedFactory

class NotifyWorkerAssistedFactoryImpl : NotifyWorker_AssistedFactory {
  override fun create(
    context: Context,
    workerParams: WorkerParameters,
  ): ListenableWorker = NotifyWorker(context, workerParams)
}
