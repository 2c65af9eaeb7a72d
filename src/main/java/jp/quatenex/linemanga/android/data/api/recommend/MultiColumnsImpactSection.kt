/*
 * Gson-mapped model of a home recommendation section that shows banners in several columns. The
 * section holds an optional list of components, and each component pairs an optional campaign
 * banner with its list of items, plus a title, log context and targeting strings. Items implement
 * DiffItem so that a list diff can match old and new entries.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

/**
 * セクション　複数列のバナーセクション
 */

data class MultiColumnsImpactSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,

    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,

    @SerializedName("components")
    val components: List<Component>?
) : HomeRecommendSection {
    data class Component(
        @SerializedName("title")
        val title: String?,

        @SerializedName("should_display_title")
        val shouldDisplayTitle: Boolean,

        @SerializedName("campaign_banner")
        val campaignBanner: MultiColumnImpactSectionBanner?,

        @SerializedName("items")
        val items: List<MultiColumnImpactSectionItem>,

        @SerializedName("log_context")
        val logContext: Map<String, String>?,

        @SerializedName("activity_type")
        val activityType: String?,

        @SerializedName("gender")
        val gender: String?,

        @SerializedName("os")
        val os: String?,

        @SerializedName("age_range")
        val ageRange: String?
        )

    /**
     * The fields have no SerializedName annotation, so Gson reads the JSON keys "width" and
     * "height" by field name.
     */
    data class BannerImageSize(
        val width: Float,
        val height: Float
    )

    /**
     * Unlike an item, a campaign banner also carries its own image size.
     */
    data class MultiColumnImpactSectionBanner(
        @SerializedName("image_url")
        val imageUrl: String,

        @SerializedName("url")
        val url: String,

        @SerializedName("log_context")
        val logContext: Map<String, String>?,

        @SerializedName("image_size")
        val imageSize: BannerImageSize
    )

    data class MultiColumnImpactSectionItem(
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("log_context")
        val logContext: Map<String, String>?
    ): DiffItem<MultiColumnImpactSectionItem> {
        override fun areItemsTheSame(newItem: MultiColumnImpactSectionItem): Boolean {
            // A data class hash is built from imageUrl, url and logContext. An item whose url
            // changes is therefore treated as a new item, not an updated one.
            return this.hashCode() == newItem.hashCode()
        }
    }
}
