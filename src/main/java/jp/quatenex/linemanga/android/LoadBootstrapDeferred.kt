/*
 * Starts the bootstrap request in the view model scope and returns a Deferred holding its first
 * result, or null when the flow fails or emits nothing. Errors are sent to the error event stream.
 */
package jp.quatenex.linemanga.android

import android.content.pm.PackageInfo

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.firstOrNull
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse

internal suspend fun LineMangaMainViewModel.loadBootstrapDeferred(
    packageInfo: PackageInfo?,
    manga: LineManga
): Deferred<BootstrapResponse.Result?> {
    return viewModelScope.async {
        bootstrapRepository.get(
            packageInfo?.packageName,
            packageInfo?.versionName
        ).onStart {
            manga.debugLogging = true
        }.catch { e ->
            errorEventsMutable.emit(e)
        }.onCompletion {
            // onCompletion runs on success, on failure or when firstOrNull stops the flow early,
            // so these resets happen in each case.
            manga.debugLogging = false
            firstLaunch = false
        }.firstOrNull()
    }
}
