/*
 * Gson-mapped page of periodic product data, with a flag that tells whether another page follows.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName

data class WeeklyListInfo(
    @SerializedName("product_list") val productList: List<PeriodicData>?,
    @SerializedName("has_next") val hasNext: Boolean,
)
