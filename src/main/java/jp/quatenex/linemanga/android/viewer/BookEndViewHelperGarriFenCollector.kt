package jp.quatenex.linemanga.android.viewer

import kotlinx.coroutines.flow.FlowCollector

/**
 * [kotlinx.coroutines.flow.FlowCollector] adapter that forwards the bulk purchase campaign
 * flag emitted by the viewer view model to the end-of-book view's next-book view.
 */
internal class BookEndViewHelperGarriFenCollector(
    private val host: BookEndViewHelper,
) : FlowCollector<Boolean?> {
    /**
     * With no end view or next-book view the value is dropped, not kept for later.
     */
    override suspend fun emit(value: Boolean?) {
        val bookEndView = host.bookEndView

        if (bookEndView != null) {
            // A null flag is treated as no campaign.
            val isApplicable = value ?: false
            val nextBookView = bookEndView.nextBookView

            if (nextBookView != null) {
                nextBookView.binding.setGarriFenEnabled(isApplicable)
            }
        }
    }
}
