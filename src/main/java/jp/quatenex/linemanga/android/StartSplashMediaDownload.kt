package jp.quatenex.linemanga.android

import android.content.Context
import jp.quatenex.linemanga.android.data.splashmedia.SplashMediaAction
import jp.quatenex.linemanga.android.workmanager.SplashMovieDownloadWorker

private suspend fun startSplashMediaDownloadIfNeeded(viewModel: UpdateViewModel, context: Context) {
    val action = viewModel.splashMediaStateRepository.prepareSplashMedia(viewModel.splashes.orEmpty())
    val uiEvents = viewModel.uiEvents
    when (action) {
        SplashMediaAction.None -> {
            uiEvents.postEvent(UpdateViewModel.UIEvent.StartMainActivity)
        }

        is SplashMediaAction.Show -> {
            uiEvents.postEvent(UpdateViewModel.UIEvent.StartSplashMediaActivity(action.filePath))
        }

        is SplashMediaAction.Download -> {
            val splash = action.splash
            // A failure to enqueue the download is swallowed. The main screen opens either way,
            // without showing the media.
            runCatching {
                SplashMovieDownloadWorker.enqueueDownload(context, listOf(splash))
            }
            uiEvents.postEvent(UpdateViewModel.UIEvent.StartMainActivity)
        }
    }
}
