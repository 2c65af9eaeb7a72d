/*
 * Holds the popup entries read from the "popups" JSON key.
 */
package jp.quatenex.linemanga.android.data.recommend_popup

import com.google.gson.annotations.SerializedName

data class RecommendPopupV1Response(
    @SerializedName("popups")
    val popupList: List<RecommendPopupV1Data>,
)
