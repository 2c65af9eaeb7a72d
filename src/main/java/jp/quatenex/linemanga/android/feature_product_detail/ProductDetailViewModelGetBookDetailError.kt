/*
 * Handles a failed book-detail fetch by logging the error through Timber and NeloUtil, then
 * appending an Error event to the UI state.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class ProductDetailViewModelGetBookDetailError(private val viewModel: ProductDetailViewModel) {
    operator fun invoke(error: Throwable) {
        Timber.e(error)
        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, error, "Error in fetchBookDetail")
        // update retries the lambda if another writer changes the state in the meantime, so events
        // appended at the same time are not lost.
        viewModel.uiStateFlow.update { current ->
            current.copy(events = current.events + ProductDetailUiEvent.Error(error))
        }
    }
}
