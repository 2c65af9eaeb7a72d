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

    /**
     * Adds items in a fixed order: header, optional row, action row, footer.
     */
    override fun invoke(p1: LazyListScope) {
        val scope = p1
        val function = headerCallback
        val state = state
        scope.item(
            content = LaboAutoDownloadItem(state, function)
        )
        // No keys are given, so when this row is hidden the action and footer rows move up one
        // position.
        if (state.autoDownload) {
            val function1 = optionalCallback
            scope.item(
                content = LaboWifiOnlyItem(state, function1)
            )
        }
        // The action row and the footer are always added, whatever the state.
        val function1 = actionCallback
        scope.item(
            content = LaboClearCacheItem(function1, state)
        )
        val function2 = footerCallback
        scope.item(
            content = LaboPagingAnimationItem(state, function2)
        )
    }
}
