/*
 * Creates the worker that registers the push token. It combines the WorkManager context and
 * parameters with the push notification repository taken from the singleton component.
 */
package jp.quatenex.linemanga.android

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import jp.quatenex.linemanga.android.fcm.FcmTokenRegisterWorker
import jp.quatenex.linemanga.android.fcm.FcmTokenRegisterWorker_AssistedFactory

internal class FcmTokenRegisterWorkerAssistedFactoryImpl(
  val switchingProvider: DaggerLineManga_HiltComponents_SingletonCImpl.SwitchingProvider<*>,
) : FcmTokenRegisterWorker_AssistedFactory {
  /**
   * The repository is fetched on each call rather than stored in the factory.
   */
  override fun create(
    context: Context,
    workerParams: WorkerParameters,
  ): ListenableWorker = FcmTokenRegisterWorker(context, workerParams,
      switchingProvider.singletonCImpl.pushNotificationRepositoryProvider.get())
}
