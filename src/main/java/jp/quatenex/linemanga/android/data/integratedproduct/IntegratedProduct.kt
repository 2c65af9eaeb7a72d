/*
 * Gson-mapped holder for optional periodic and store product info; either side may be absent.
 */
package jp.quatenex.linemanga.android.data.integratedproduct

import com.google.gson.annotations.SerializedName

class IntegratedProduct(
    @SerializedName("periodic_product") val periodicProductInfo: IntegratedProductInfo?,
    @SerializedName("store_product") val storeProductInfo: IntegratedProductInfo?
)
