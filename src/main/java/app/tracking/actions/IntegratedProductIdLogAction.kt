/*
 * Adds an integrated product id to a WebtoonParamBuilder when one is present, and a null id adds
 * nothing. Mode 0 first reads IntegratedProductDetailLogSender.impressionKeys, mode 1 only adds
 * the id, and any other mode sets the menu first.
 */
package app.tracking.actions

import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender

class IntegratedProductIdLogAction(
    private val productId: IntegratedProductId?,
    private val mode: Int
) : (WebtoonParamBuilder) -> Unit {

    override fun invoke(builder: WebtoonParamBuilder) {
        when (mode) {
            0 -> {
                // Read only so that the sender's static state gets initialized.
                val keys = IntegratedProductDetailLogSender.impressionKeys
                if (productId != null) {
                    builder.putIntegratedProductId(productId)
                }
            }
            1 -> {
                if (productId != null) {
                    builder.putIntegratedProductId(productId)
                }
            }
            else -> {
                // The menu is set before the id, and it is set even when productId is null.
                builder.menu("bookshelf_buy_book_list")
                if (productId != null) {
                    builder.putIntegratedProductId(productId)
                }
            }
        }
    }
}
