/*
 * Loads product detail by combining three repository flows for the given ids and handing each
 * combined triple to the view model's collector. Start, error and completion hooks update the
 * shared UI state around that collection.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class LoadProductFlow(
    private val model: ProductDetailViewModel,
    private val id: String?,
    private val secondaryId: String?,
    private val onComplete: () -> Unit
) {
    suspend operator fun invoke() {
        // combine emits only after all three flows have emitted once, then again whenever any of
        // them emits; a detail that is not an IntegratedProductDetail becomes null.
        val combined = with(model.integratedProductRepository) {
            combine(
                fetchRelatedProducts(id, secondaryId),
                getBookList(id, secondaryId),
                getPersonalInfo(id, secondaryId),
            ) { detail, bookList, personal -> Triple(detail as? IntegratedProductDetail, bookList, personal) }
        }
        // catch comes before onCompletion, so an upstream error becomes an Error event and the
        // flow then completes normally, still setting LOADED and calling onComplete.
        combined
            .onStart { model.onLoadProductStart() }
            .catch { LoadProductError(model).invoke(it) }
            .onCompletion { LoadProductCompletion(model, onComplete).invoke() }
            .collect(ProductDetailViewModelLoadProductCollector(model))
    }
}
