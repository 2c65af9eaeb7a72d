/*
 * Builds each download worker from the WorkManager context and parameters. It pulls the worker's
 * four repository and app-provider dependencies from the singleton component through the switching
 * provider.
 */
package jp.quatenex.linemanga.android

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorker
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorker_AssistedFactory

internal class DownloadWorkerAssistedFactoryImpl(
  val switchingProvider: DaggerLineManga_HiltComponents_SingletonCImpl.SwitchingProvider<*>,
) : DownloadWorker_AssistedFactory {
  /**
   * Each provider is read at creation time, so every worker gets whatever instance the singleton
   * component supplies when WorkManager asks for it.
   */
  override fun create(
    context: Context,
    workerParams: WorkerParameters,
  ): ListenableWorker = DownloadWorker(context, workerParams,
      switchingProvider.singletonCImpl.reserveBookRepositoryProvider.get(),
      switchingProvider.singletonCImpl.downloadRepositoryProvider.get(),
      switchingProvider.singletonCImpl.bookShelfRepositoryProvider.get(),
      switchingProvider.singletonCImpl.defaultAppProviderToWorkManagerProvider.get())
}
