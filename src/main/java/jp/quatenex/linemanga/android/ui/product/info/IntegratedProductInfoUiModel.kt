/*
 * Pairs a Product with the title string shown alongside it.
 */
package jp.quatenex.linemanga.android.ui.product.info

import androidx.compose.runtime.internal.StabilityInferred
import jp.quatenex.linemanga.android.data.Product

@StabilityInferred(parameters = 0)
class IntegratedProductInfoUiModel(
    val product: Product,
    val title: String,
)
