/*
 * Gson model holding only a nullable ranking type string.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class RankingInfo(
    @SerializedName("type")
    val type: String?
)
