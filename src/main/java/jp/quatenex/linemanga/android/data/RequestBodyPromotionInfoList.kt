/*
 * Request body listing product ids, empty by default.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class RequestBodyPromotionInfoList(
  @SerializedName("product_list")
  val productList: List<String> = emptyList()
)
