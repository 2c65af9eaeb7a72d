/*
 * Closed set of bookshelf menu events: show the series summary dialog, show the stream-mode dialog
 * with a checked state, or report an error.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
sealed class BookshelfMenuEvent {
    @StabilityInferred(parameters = 1)
    data object ShowSeriesViewSummaryDialog : BookshelfMenuEvent()

    @StabilityInferred(parameters = 1)
    data class ShowBookshelfStreamModeDialog(
        val checked: Boolean
    ) : BookshelfMenuEvent() {
        /**
         * The hash uses only checked, which is consistent with the generated equals.
         */
        override fun hashCode(): Int = checked.hashCode()
    }

    @StabilityInferred(parameters = 0)
    data class Error(
        val throwable: Throwable
    ) : BookshelfMenuEvent()
}
