package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.data.BookDetailResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles updated BookDetailResult values: applies the book detail and refreshes the end guide.
 */
internal class BookDetailResultCollector(
    private val activity: LineMangaProgressiveBookViewerActivity
) : FlowCollector<BookDetailResult?> {
    override suspend fun emit(bookDetailResult: BookDetailResult?) {
        // Null values are ignored, so the end guide keeps its last state.
        if (bookDetailResult != null) {
            activity.applyBookDetailResult(bookDetailResult)
            // Called after applyBookDetailResult, so it sees the detail just applied.
            activity.updateBelroNor()
        }
    }
}
