/*
 * Callback for a hidden-item response that ignores the response's contents and removes the product
 * item captured at construction through the fragment's view model.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend

import jp.quatenex.linemanga.android.data.ProductItem
import jp.quatenex.linemanga.android.data.api.response.RecommendHiddenItemResponse

class DeleteItemHandler(
    val fragment: U2IRecommendListFragment,
    val productItem: ProductItem
) : (RecommendHiddenItemResponse) -> Unit {
    override fun invoke(response: RecommendHiddenItemResponse) {
        fragment.viewModel.deleteItem(productItem)
    }
}
