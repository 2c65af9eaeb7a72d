/*
 * Adds the Labo settings rows to a lazy list in a fixed order: auto download, the optional
 * Wi-Fi-only row, clear cache, then paging animation. Each row is built from the shared state and
 * its own callback.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyListScope

// Content of the Labo list; the Wi-Fi-only row is only shown while auto download is on.
class LaboListLambda(
    val state: LaboUiState,
    val headerCallback: (Boolean) -> Unit,
    val optionalCallback: (Boolean) -> Unit,
    val actionCallback: () -> Unit,
    val footerCallback: (Boolean) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item(
            content = LaboAutoDownloadItem(state, headerCallback)
        )
        // When auto download is off, the row is left out entirely, so the clear cache row moves up
        // one index.
        if (state.autoDownload) {
            scope.item(
                content = LaboWifiOnlyItem(state, optionalCallback)
            )
        }
        scope.item(
            content = LaboClearCacheItem(actionCallback, state)
        )
        scope.item(
            content = LaboPagingAnimationItem(state, footerCallback)
        )
    }
}
