/*
 * Fills a WebtoonParamBuilder with a popup's type, product id and popup product id, its current
 * and total page numbers, and caller-supplied extra params. Every mode value, including any
 * outside 0 and 1, runs the same steps in the same order.
 */
package app.tracking.actions

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

import androidx.media3.extractor.text.a_2

class PopupPageParamsLogAction(
    private val type: String,
    private val productId: String,
    private val popupProductId: String,
    private val currentPage: Int,
    private val totalPage: Int,
    private val extraParams: Map<String, Any?>,
    private val mode: Int
) : (WebtoonParamBuilder) -> Unit {

    override fun invoke(builder: WebtoonParamBuilder) {
        when (mode) {
            0 -> {
                // putParam takes the value first and the key name second; here type is written
                // under "type".
                builder.putParam(type, "type")
                builder.putParam(productId, "product_id")
                builder.putParam(popupProductId, "popup_product_id")
                // The Int page numbers go to a_2.n together with their key names and the builder,
                // rather than to putParam.
                a_2.n(currentPage, "current_page", "name", builder, "current_page")
                a_2.n(totalPage, "total_page", "name", builder, "total_page")
                // Extra params are added last, after all the fixed keys.
                builder.addMapValues(extraParams)
            }
            1 -> {
                builder.putParam(type, "type")
                builder.putParam(productId, "product_id")
                builder.putParam(popupProductId, "popup_product_id")
                a_2.n(currentPage, "current_page", "name", builder, "current_page")
                a_2.n(totalPage, "total_page", "name", builder, "total_page")
                builder.addMapValues(extraParams)
            }
            else -> {
                builder.putParam(type, "type")
                builder.putParam(productId, "product_id")
                builder.putParam(popupProductId, "popup_product_id")
                a_2.n(currentPage, "current_page", "name", builder, "current_page")
                a_2.n(totalPage, "total_page", "name", builder, "total_page")
                builder.addMapValues(extraParams)
            }
        }
    }
}
