/*
 * Requests navigation to a store book detail by appending a GoToStoreBookDetail event with the
 * given book id to the UI state's event list.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import kotlinx.coroutines.flow.update

class OpenStoreBookDetail(
    private val model: ProductDetailViewModel,
    private val bookId: String
) {
    operator fun invoke() {
        model.uiStateFlow.update {
            it.copy(
                events = it.events.plus(
                    ProductDetailUiEvent.GoToStoreBookDetail(bookId)
                )
            )
        }
    }
}
