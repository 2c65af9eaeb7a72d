/*
 * Writes purchase-related tab, series-flag and product-id params into a WebtoonParamBuilder. Mode
 * 0 sets a product tab from the purchased flag, while mode 1 and every other mode run identical
 * bookshelf steps.
 */
package app.tracking.actions

import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender

class IntegratedProductPurchaseLogAction(
    private val purchased: Boolean,
    private val productId: IntegratedProductId?,
    private val mode: Int
) : (WebtoonParamBuilder) -> Unit {

    /**
     * Swaps the argument order and always selects mode 0, so that path needs a non-null productId.
     */
    constructor(productId: IntegratedProductId?, purchased: Boolean) : this(purchased, productId, 0)

    override fun invoke(builder: WebtoonParamBuilder) {
        when (mode) {
            0 -> {
                // Read only so that the sender's static state gets initialized.
                val keys = IntegratedProductDetailLogSender.impressionKeys
                // Throws NullPointerException when productId is null, unlike the other modes,
                // which skip the id.
                builder.putIntegratedProductId(productId!!)
                // Example: purchased = true gives the tab "periodic", and false gives "store".
                val tab = if (purchased) "periodic" else "store"
                builder.productTab(tab)
            }
            1 -> {
                builder.bookshelfProductTab("periodic")
                builder.putParam(PurchasedByIntegratedIdLogSender.toFlagString(purchased), "is_series")
                if (productId != null) {
                    builder.putIntegratedProductId(productId)
                }
            }
            else -> {
                builder.bookshelfProductTab("periodic")
                builder.putParam(PurchasedByIntegratedIdLogSender.toFlagString(purchased), "is_series")
                if (productId != null) {
                    builder.putIntegratedProductId(productId)
                }
            }
        }
    }
}
