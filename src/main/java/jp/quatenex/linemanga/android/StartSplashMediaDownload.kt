/*
 * Asks the splash media repository what to do with the view model's splash list and turns the
 * answer into one navigation event. Every branch ends in exactly one event.
 */
package jp.quatenex.linemanga.android

import android.content.Context
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.splashmedia.SplashMediaAction
import jp.quatenex.linemanga.android.workmanager.SplashMovieDownloadWorker
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Shows, downloads or skips the splash media, then moves on to the main screen. */
fun UpdateViewModel.startSplashMediaDownloadIfNeeded(context: Context): Job =
    viewModelScope.launch { startSplashMediaDownloadIfNeeded(this@startSplashMediaDownloadIfNeeded, context) }

private suspend fun startSplashMediaDownloadIfNeeded(viewModel: UpdateViewModel, context: Context) {
    // A null splash list is passed as an empty list.
    val action = viewModel.splashMediaStateRepository.prepareSplashMedia(viewModel.splashes.orEmpty())
    val uiEvents = viewModel.uiEvents
    when (action) {
        SplashMediaAction.None -> {
            uiEvents.postEvent(UpdateViewModel.UIEvent.StartMainActivity)
        }

        is SplashMediaAction.Show -> {
            // Media that is already available opens the splash activity with its file path.
            uiEvents.postEvent(UpdateViewModel.UIEvent.StartSplashMediaActivity(action.filePath))
        }

        is SplashMediaAction.Download -> {
            val splash = action.splash
            // Any failure to enqueue the download is swallowed, and nothing waits for the
            // download. Startup goes on to the main activity either way.
            runCatching {
                SplashMovieDownloadWorker.enqueueDownload(context, listOf(splash))
            }
            uiEvents.postEvent(UpdateViewModel.UIEvent.StartMainActivity)
        }
    }
}
