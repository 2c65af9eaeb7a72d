/*
 * Fills a tracking parameter builder with the product and book ids read from the dialog fragment,
 * putting an empty string in place of a missing id. The builder is changed in place and nothing is
 * returned, and both variant branches do the same.
 */
package app.compose

import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseDialogFragment
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

/**
 * Click event parameters: adds the fragment's product and book ids,
 * empty when missing.
 */
class ClickEventLogger(
    private val fragment: ChargeBoostItemUseDialogFragment,
    private val variant: Int,
) : (WebtoonParamBuilder) -> Unit {
    override fun invoke(builder: WebtoonParamBuilder) {
        when (variant) {
            0 -> {
                builder
                    .also { it.productId(fragment.getProductId() ?: "") }
                    .also { it.bookId(fragment.getBookId() ?: "") }
            }
            else -> {
                builder
                    .also { it.productId(fragment.getProductId() ?: "") }
                    .also { it.bookId(fragment.getBookId() ?: "") }
            }
        }
    }
}
