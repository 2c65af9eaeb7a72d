package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.data.Product

/**
 * Holds the alarm and subscription flags next to the visit history; nothing here is derived.
 */
class IntegratedProductPersonalInfoUiModel(
    val pushNotificationOn: Boolean,
    val subscriptionOn: Boolean,
    val visitHistory: List<Product>
)
