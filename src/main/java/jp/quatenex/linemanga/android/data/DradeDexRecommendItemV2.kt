/*
 * A recommended book that adds a campaign description and an optional guide thumbnail to the
 * fields inherited from BookDTO.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class DradeDexRecommendItemV2(
    @SerializedName("campaign_description")
    val campaignDescription: String?,
    /**
     * ガイド画面推薦書籍サムネイル情報
     */
    @SerializedName("guide_thumbnail")
    val guideThumbnail: Thumbnail?,
) : BookDTO() {

    /**
     * Uses guideThumbnail's url when present and otherwise falls back to the inherited thumbnail,
     * so the result can still be null.
     */
    fun getGuideThumbnailV2(): String? {
        return guideThumbnail?.url ?: thumbnail
    }

}
