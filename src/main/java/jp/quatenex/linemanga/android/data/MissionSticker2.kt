package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class MissionSticker2(
    val id: String,
    val title: String,
    val description: String,
    val copyright: String? = null,
    @SerializedName("line_shop_url")
    val lineShopUrl: String? = null,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerializedName("key_visual_url")
    val keyVisualUrl: String? = null,
)
