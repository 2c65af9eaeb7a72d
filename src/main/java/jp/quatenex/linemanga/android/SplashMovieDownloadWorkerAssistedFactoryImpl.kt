/*
 * Creates the worker that downloads the splash movie. It gives the worker the WorkManager context
 * and parameters plus the splash media state repository from the singleton component.
 */
package jp.quatenex.linemanga.android

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import jp.quatenex.linemanga.android.workmanager.SplashMovieDownloadWorker
import jp.quatenex.linemanga.android.workmanager.SplashMovieDownloadWorker_AssistedFactory

internal class SplashMovieDownloadWorkerAssistedFactoryImpl(
  val switchingProvider: DaggerLineManga_HiltComponents_SingletonCImpl.SwitchingProvider<*>,
) : SplashMovieDownloadWorker_AssistedFactory {
  /**
   * WorkManager gets a new worker and a new provider lookup on every call.
   */
  override fun create(
    context: Context,
    workerParams: WorkerParameters,
  ): ListenableWorker = SplashMovieDownloadWorker(context, workerParams, switchingProvider.singletonCImpl.splashMediaStateRepositoryProvider.get())
}
