/*
 * Listener for zero-pass info loads. When info arrives and a product is set, it renders the
 * zero-pass bar into the fragment's binding.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.ui_core.extensions.withBinding
import jp.quatenex.linemanga.android.utils.ZeroPassManager

class RenderZeroPassBarInfoListener(
    private val fragment: IntegratedProductDetailFragment,
    private val product: Product?
) : ZeroPassManager.ZeroPassInfoListener {
    override fun onInfoLoaded(zeroPass: ZeroPass?) {
        // A null zero-pass or a null product leaves the bar as it is.
        if (zeroPass != null) {
            if (product != null) {
                fragment.binding.withBinding(ZeroPassBarRenderer(product, fragment))
            }
        }
    }
}
