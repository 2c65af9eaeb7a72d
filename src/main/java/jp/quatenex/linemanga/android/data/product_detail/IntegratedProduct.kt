/*
 * Gson model holding the periodic and store counterparts of one product, either of which may be
 * absent.
 */
package jp.quatenex.linemanga.android.data.product_detail

import com.google.gson.annotations.SerializedName

data class IntegratedProduct(
    @SerializedName("periodic_product")
    val periodicProductInfo: IntegratedProductInfo?,
    @SerializedName("store_product")
    val storeProductInfo: IntegratedProductInfo?,
)
