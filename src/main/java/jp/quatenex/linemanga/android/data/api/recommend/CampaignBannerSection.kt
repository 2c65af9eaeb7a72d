/*
 * Holds a home recommendation section of campaign banners as Gson reads it from JSON; its shape
 * matches the big-banner section, with each component pairing BannerData items and a string log
 * context, but it keeps no clicked-id state.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.BannerData

data class CampaignBannerSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?
) : HomeRecommendSection {

    /**
     * Prints the parsed fields in declaration order.
     */
    override fun toString(): String {
        return "CampaignBannerSection(sectionTypeString=$sectionTypeString, sectionUiTypeString=$sectionUiTypeString, components=${components})"
    }

    data class Component(
        @SerializedName("items")
        val items: List<BannerData>?,
        @SerializedName("log_context")
        val logContext: Map<String, String>?
    ) {
        override fun toString(): String {
            return "Component(items=${items}, logContext=${logContext})"
        }
    }
}
