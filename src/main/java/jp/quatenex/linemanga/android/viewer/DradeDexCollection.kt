/*
 * Calls onContentReady for each non-null section list, but only while the activity is neither
 * finishing nor destroyed.
 */
package jp.quatenex.linemanga.android.viewer

suspend fun LineMangaProgressiveBookViewerActivity.collectDradeDexSections(): Nothing =
    viewerViewModel.dradeDexSections.collect { dradeDexSectionList ->
        if (dradeDexSectionList == null) {
            return@collect
        }
        if (!isFinishing && !isDestroyed) {
            onContentReady()
        }
    }
