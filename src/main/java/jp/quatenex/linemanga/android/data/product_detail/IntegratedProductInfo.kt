/*
 * Gson model for one linked product, holding its id and whether it is new.
 */
package jp.quatenex.linemanga.android.data.product_detail

import com.google.gson.annotations.SerializedName

data class IntegratedProductInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("is_new")
    val isNew: Boolean,
)
