/*
 * Wraps the product detail screen content in a Material Surface.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

class ProductDetailSurfaceContent(
    private val fragment: ProductDetailFragment,
    private val view: ComposeView
) {

    @Composable
    operator fun invoke() {
        Surface {
            // A new ProductDetailScreenContent is created on each composition. Its remembered
            // handlers still persist because its invoke runs from this same call site.
            ProductDetailScreenContent(fragment, view).invoke()
        }
    }
}
