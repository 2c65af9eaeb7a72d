package jp.quatenex.linemanga.android.viewer

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * Collects errors emitted by the viewer view model and delegates each to handleInitViewModelError().
 */
internal suspend fun LineMangaProgressiveBookViewerActivity.collectViewerErrors() {
    // Suspends until errorFlow completes or the caller is cancelled; every emitted error reaches
    // finishIfNoBook().
    viewerViewModel.errorEventsAlias
        .onEach { e ->
            handleInitViewModelError(e)
        }
        .collect()
}
