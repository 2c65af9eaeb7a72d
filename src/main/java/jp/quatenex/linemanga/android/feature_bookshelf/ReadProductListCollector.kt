/*
 * Turns each fetched result into the list passed to updateFromResult: with append set, only items
 * not already in readProductList pass, otherwise the whole fetched list does.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsListResult
import kotlinx.coroutines.flow.FlowCollector

class ReadProductListCollector(
    private val model: SubscriptionsViewModel,
    private val append: Boolean,
) : FlowCollector<SubscriptionsListResult> {

    override suspend fun emit(result: SubscriptionsListResult) {
        val readProductList = if (append) {
            // A null list counts as empty; minus drops every fetched item equal to one already
            // shown.
            val existingReadProductList = model.uiState.value.readProductList ?: emptyList()
            (result.productListContent.productList - existingReadProductList)
        } else {
            result.productListContent.productList
        }
        with(model) { result.updateFromResult(readProductList) }
    }
}
