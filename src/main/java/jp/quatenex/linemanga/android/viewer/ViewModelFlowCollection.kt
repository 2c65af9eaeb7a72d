package jp.quatenex.linemanga.android.viewer

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Each collector gets its own coroutine so they run side by side; one failure cancels all.
 */
suspend fun LineMangaProgressiveBookViewerActivity.collectViewModelFlows(): Unit = coroutineScope {
    launch { observeInitial1() }
    launch { observeInitial2() }
    launch { observeInitial3() }
    launch { collectBookDetailResults() }
    launch { collectReadCompleteEvents() }
    launch { collectDradeDexSections() }
}
