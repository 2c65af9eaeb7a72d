/*
 * Applies MangaTheme around the surface-wrapped product detail screen, which makes it the
 * outermost of the three content classes.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme

class ProductDetailThemeContent(
    private val fragment: ProductDetailFragment,
    private val view: ComposeView
) {

    @Composable
    operator fun invoke() {
        MangaTheme {
            ProductDetailSurfaceContent(fragment, view).invoke()
        }
    }
}
