/*
 * Holds offer-wall settings that Gson builds from JSON. There is one nullable URL per screen
 * context, plus a key-to-endpoint mapping list and a base domain.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle any URL that is absent from the response.
 */
data class Reward(
    @SerializedName("offer_wall_url") val offerWallUrl: String?,
    @SerializedName("offer_wall_url_for_filler") val offerWallUrlForFiller: String?,
    @SerializedName("offer_wall_url_for_filler_friend") val offerWallUrlForFillerFriend: String?,
    @SerializedName("offer_wall_url_for_coin_shortage_purchase") val offerWallUrlForCoinShortagePurchase: String?,
    @SerializedName("offer_wall_url_for_shop") val offerWallUrlForShop: String?,
    @SerializedName("offer_wall_url_for_mypage") val offerWallUrlForMypage: String?,
    @SerializedName("offer_wall_url_for_home") val offerWallUrlForHome: String?,
    @SerializedName("offer_wall_url_for_home_cp") val offerWallUrlForHomeCp: String?,
    @SerializedName("offer_wall_detail_url") val offerWallDetailUrl: String?,
    @SerializedName("offer_wall_url_mapping_list") val offerWallUrlMappingList: List<UrlMappingList>?,
    @SerializedName("iab_base_domain") val iabBaseUrl: String?
) {
    /**
     * Entry of offer_wall_url_mapping_list; it has no SerializedName, so the JSON fields must be
     * named key and endpoint.
     */
    data class UrlMappingList(
        val key: String,
        val endpoint: String
    )
}
