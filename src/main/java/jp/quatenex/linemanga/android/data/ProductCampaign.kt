/*
 * Gson-mapped campaign banners; either field stays null when its key is absent.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class ProductCampaign(
        @SerializedName("text_banners")
        val textBanners: List<TextCampaign>?,
        @SerializedName("image_banner")
        val imageBanner: ImageCampaign?
)
