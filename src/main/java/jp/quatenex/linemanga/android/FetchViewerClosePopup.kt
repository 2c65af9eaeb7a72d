/*
 * Fetches viewer-close popup lists and queues each one for display, only logging errors.
 */
package jp.quatenex.linemanga.android

import kotlinx.coroutines.flow.catch
import timber.log.Timber

internal suspend fun LineMangaMainViewModel.fetchViewerClosePopup() {
    viewerCloseRepository.getPopupUrlList()
        .catch { e -> Timber.e(e) }
        .collect { list ->
            pendingViewerClosePopups.clear()
            pendingViewerClosePopups.addAll(list)
            showNextViewerClosePopup()
        }
}
