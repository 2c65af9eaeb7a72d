/*
 * Runs two phases on the IO dispatcher, each holding UpdateViewModel.lock so that other holders of
 * that lock are excluded while it runs. The first phase runs an update when needsMigration is true
 * and then always records UPDATE_VERSION. The second phase refreshes the bookshelf when a
 * preference flag or isBookshelfRefresh asks for it. If neither phase throws,
 * StartSplashMediaDownload is posted.
 */
package jp.quatenex.linemanga.android

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Runs the bookshelf refresh in the view model's scope; failures go to [handler]. */
fun UpdateViewModel.startUpdate(handler: CoroutineExceptionHandler): Job =
    viewModelScope.launch(handler) { startUpdate(this@startUpdate) }

private suspend fun startUpdate(viewModel: UpdateViewModel) {
    withContext(Dispatchers.IO) {
        // synchronized blocks the IO thread until the lock is free.
        synchronized(UpdateViewModel.lock) {
            if (viewModel.needsMigration()) {
                viewModel.uiEvents.postEvent(UpdateViewModel.UIEvent.ShowMigrationGroup)
                // After a migration update the analytics bookshelf time is reset to 0.
                viewModel.runUpdate()
                (viewModel.repository.prefUtils.preferences.edit()
                    .putLong("lastSentAnalyticsBookshelfTime", 0L)).apply()
            }
            (viewModel.repository.prefUtils.preferences.edit()
                .putInt("UPDATE_VERSION", 10)).apply()
        }
        synchronized(UpdateViewModel.lock) {
            val prefUtils = viewModel.repository.prefUtils
            val needsShelfRefresh =
                prefUtils.getBoolean("PREF_KEY_UPDATE_REFRESH_BOOKSHELF")
            // The stored bootstrap flag is combined with the in-memory flag, and the result is
            // written back to isBookshelfRefresh.
            val refreshBootstrap =
                prefUtils.getBoolean("PREF_KEY_UPDATE_REFRESH_BOOKSHELF_BOOTSTRAP") ||
                        viewModel.isBookshelfRefresh
            viewModel.isBookshelfRefresh = refreshBootstrap
            if (needsShelfRefresh || refreshBootstrap) {
                try {
                    viewModel.uiEvents.postEvent(UpdateViewModel.UIEvent.ShowMigrationGroup)
                    val refreshed = viewModel.runUpdate()
                    // Both flags are cleared once runUpdate returns, even when it returns false.
                    // If runUpdate throws, they stay set.
                    prefUtils.putBoolean("PREF_KEY_UPDATE_REFRESH_BOOKSHELF", false)
                    prefUtils.putBoolean("PREF_KEY_UPDATE_REFRESH_BOOKSHELF_BOOTSTRAP", false)
                    if (!refreshed) {
                        // This throw is caught just below. It is rethrown with its message only
                        // when PREF_KEY_UPDATE_REFRESH_BOOKSHELF was set.
                        throw UpdateViewModel.BookshelfRefreshException(null)
                    }
                } catch (e: Exception) {
                    // A failure caused only by the bootstrap refresh is swallowed, and startup
                    // continues to the splash step.
                    if (needsShelfRefresh) {
                        // This escapes to the launch handler, so StartSplashMediaDownload is not
                        // posted.
                        throw UpdateViewModel.BookshelfRefreshException(e.message)
                    }
                }
            }
        }
        viewModel.uiEvents.postEvent(UpdateViewModel.UIEvent.StartSplashMediaDownload)
    }
}
