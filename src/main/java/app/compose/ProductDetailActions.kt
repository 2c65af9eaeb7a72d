/*
 * Handles product detail events by mode. In mode 0 the value is an Intent, and the product reloads
 * only for the download success action. In any other mode the value is a ZeroPass that becomes
 * part of the UI state.
 */
package app.compose

import android.content.Intent

import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailViewModel

import kotlinx.coroutines.flow.update

class ProductDetailActions(
    val viewModel: ProductDetailViewModel,
    val mode: Int,
) : Function1<Any, Any> {
    public override fun invoke(value: Any): Any {
        when (mode) {
            0 -> {
                val it = value as Intent
                when (it.action) {
                    "jp.quatenex.linemanga.DOWNLOAD_SUCCESS" -> viewModel.reloadProduct()
                }
            }
            else -> {
                val selectedPass = value as ZeroPass
                viewModel.uiStateFlow.update {
                    // The selected pass is kept only when a periodic product exists and has zero
                    // pass enabled; otherwise zeroPass becomes null.
                    it.copy(
                        zeroPass = viewModel.uiStateFlow.value.periodicProduct?.takeIf { product ->
                            product.enableZeroPass
                        }?.let { selectedPass },
                    )
                }
            }
        }
        return Unit
    }
}
