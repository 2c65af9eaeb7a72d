package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.data.Product

/**
 * Holds the login and premium flags next to the product list; nothing here is derived.
 */
class IntegratedProductPersonalInfoUiModel(
    val isLoggedIn: Boolean,
    val isPremium: Boolean,
    val products: List<Product>
)
