/*
 * Hands each book detail result to a collector bound to this activity.
 */
package jp.quatenex.linemanga.android.viewer

suspend fun LineMangaProgressiveBookViewerActivity.collectBookDetailResults(): Nothing =
    viewerViewModel.bookDetailResultFlow.collect(BookDetailResultCollector(this))
