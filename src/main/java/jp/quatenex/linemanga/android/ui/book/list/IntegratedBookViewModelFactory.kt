/*
 * Builds IntegratedBookListViewModel for ViewModelProvider. The provider can't pass constructor
 * arguments by itself, so this factory supplies the product id, product, integrated product id and
 * distribution status it holds.
 */
package jp.quatenex.linemanga.android.ui.book.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.Product

class IntegratedBookViewModelFactory(
    private val productId: String,
    private val product: Product?,
    private val integratedProductId: IntegratedProductId,
    private val distributionStatus: IntegratedProductDistributionStatus?
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the result is always an IntegratedBookListViewModel cast to T.
     * Only requests for that class get a matching type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = IntegratedBookListViewModel(
        productId,
        product,
        integratedProductId,
        distributionStatus
    ) as T
}
