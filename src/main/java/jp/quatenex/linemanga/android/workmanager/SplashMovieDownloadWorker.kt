/*
 * Downloads splash movies in the background. enqueueDownload turns the splash list into JSON and
 * stores it in the work input data, then starts the work at once. doWork reads the same JSON back
 * with the shared Gson instance and type token and hands the list to the repository. Hilt assisted
 * injection takes the context and parameters from WorkManager and the repository from the
 * dependency graph.
 */
package jp.quatenex.linemanga.android.workmanager

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import jp.quatenex.linemanga.android.data.Splash
import jp.quatenex.linemanga.android.repository.SplashMediaStateRepository
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.collect
import timber.log.Timber

@HiltWorker
class SplashMovieDownloadWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted params: WorkerParameters,
    private val downloadRepository: SplashMediaStateRepository
) :
    CoroutineWorker(context, params) {

    companion object {
        private val gson = GsonBuilder().create()
        /**
         * The TypeToken keeps the element type of List<Splash>, so Gson builds Splash objects
         * instead of plain maps.
         */
        private val splashListType = object : TypeToken<List<Splash>>() {}.type

        fun enqueueDownload(context: Context, splashes: List<Splash>) {
            // WorkManager limits the serialized input Data to a fixed byte size, so a very long
            // list makes build() throw.
            val splashListJson = gson.toJson(splashes)
            val downloadWorkRequestData = Data.Builder().putString("splashes", splashListJson)
                .build()
            val requestForDownloadSplashMovieFiles =
                OneTimeWorkRequestBuilder<SplashMovieDownloadWorker>().setInitialDelay(
                    0L, TimeUnit.MILLISECONDS
                ).setInputData(downloadWorkRequestData).build()
            // REPLACE cancels a pending or running download under this name when a newer list is
            // enqueued.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "SplashMovieDownloadWorker", ExistingWorkPolicy.REPLACE,
                requestForDownloadSplashMovieFiles
            )
        }
    }

    override suspend fun doWork(): Result {
        val splashListJson = inputData.getString("splashes")
        // If the key is absent, getString gives null and Gson returns null, so the !! below throws
        // inside the try, and the exception is logged and the work fails.
        val splashes = gson.fromJson<List<Splash>>(splashListJson, splashListType)
        try {
            // Calling collect() with no arguments consumes the whole flow, so the worker ends only
            // after the flow completes.
            downloadRepository.downloadSplashMovies(splashes!!).collect()
        } catch (error: Throwable) {
            NeloUtil.logThrowable(
                NeloUtil.NeloDebugLevel.ERROR,
                error,
                "exception in downloadSplashMovieFiles"
            )
            Timber.e(error)
            // Any throwable from unwrapping or from the flow is logged to both NeloUtil and Timber
            // and ends the work as failed, without a retry.
            return Result.failure()
        }

        return Result.success()
    }
}
