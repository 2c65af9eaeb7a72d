/*
 * Starts the six collectors in separate child coroutines so they run at once; coroutineScope waits
 * for all, and one failure cancels the rest.
 */
package jp.quatenex.linemanga.android.viewer

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun LineMangaProgressiveBookViewerActivity.collectViewModelFlows(): Unit = coroutineScope {
    launch { collectBookDownloadInfo() }
    launch { collectViewerErrors() }
    launch { collectBookLikeInfo() }
    launch { collectBookDetailResults() }
    launch { collectReadCompleteEvents() }
    launch { collectDradeDexSections() }
}
