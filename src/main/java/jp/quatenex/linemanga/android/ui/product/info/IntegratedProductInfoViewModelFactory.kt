/*
 * Builds the view model from the constructor arguments it holds, whatever modelClass is asked for.
 * The unchecked cast only holds when IntegratedProductInfoViewModel is requested.
 */
package jp.quatenex.linemanga.android.ui.product.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.quatenex.linemanga.android.api.response.IntegratedProductDetailResponse

class IntegratedProductInfoViewModelFactory(
    private val productId: String,
    private val bookId: String?,
    private val productResult: IntegratedProductDetailResponse.Result?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        IntegratedProductInfoViewModel(productId, bookId, productResult) as T
}
