/*
 * Writes a popup's type, product id, popup product id and extra params into a WebtoonParamBuilder.
 * All four branches of the mode switch, including the else branch, run the same steps, so mode
 * does not change the output.
 */
package app.tracking.actions

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class PopupProductParamsLogAction(
    private val mode: Int,
    private val type: String,
    private val productId: String,
    private val popupProductId: String,
    private val extraParams: Map<String, Any?>
) : (WebtoonParamBuilder) -> Unit {

    override fun invoke(builder: WebtoonParamBuilder) {
        when (mode) {
            0 -> {
                // In each putParam call the value goes first and the key name second.
                builder.putParam(type, "type")
                builder.putParam(productId, "product_id")
                builder.putParam(popupProductId, "popup_product_id")
                // extraParams are added after the three fixed keys.
                builder.addMapValues(extraParams)
            }
            1 -> {
                builder.putParam(type, "type")
                builder.putParam(productId, "product_id")
                builder.putParam(popupProductId, "popup_product_id")
                builder.addMapValues(extraParams)
            }
            2 -> {
                builder.putParam(type, "type")
                builder.putParam(productId, "product_id")
                builder.putParam(popupProductId, "popup_product_id")
                builder.addMapValues(extraParams)
            }
            else -> {
                builder.putParam(type, "type")
                builder.putParam(productId, "product_id")
                builder.putParam(popupProductId, "popup_product_id")
                builder.addMapValues(extraParams)
            }
        }
    }
}
