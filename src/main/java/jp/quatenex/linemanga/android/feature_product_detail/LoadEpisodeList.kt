/*
 * Streams a product's book list and sends its start, end, errors and values to the view model.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import app.actions.ProductDetailAction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun ProductDetailViewModel.loadEpisodeList(
    productId: String,
    categoryId: String,
    action: ProductDetailAction
) {
    integratedProductRepository.getBookList(
        productId,
        categoryId,
    )
        .onStart {
            onLoadEpisodeListStart()
        }
        .onCompletion {
            // This sits before catch, so LOADED is set on success, failure or cancellation. The
            // catch below then records only upstream errors.
            onLoadEpisodeListLoaded()
        }
        .catch { throwable ->
            onLoadEpisodeListError(throwable)
        }
        .collect(
            LoadEpisodeListCollector(
                action, this
            )
        )
}
