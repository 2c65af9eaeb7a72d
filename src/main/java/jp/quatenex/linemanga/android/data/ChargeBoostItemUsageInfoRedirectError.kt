/*
 * Gson-mapped redirect error body carrying new and old path/params pairs; newProductId reads the
 * product_id from the new pair.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class ChargeBoostItemUsageInfoRedirectError(
    @SerializedName("result") val result: Result,
) {
    val newProductId: String
        get() {
            return result.new.params.productId
        }

    data class Result(
        val new: PathAndParams,
        val old: PathAndParams,
    ) {
        data class Params(
            @SerializedName("product_id") val productId: String,
            @SerializedName("use_reason") val useReason: String,
        )

        data class PathAndParams(
            @SerializedName("path") val path: String,
            @SerializedName("params") val params: Params,
        )
    }
}
