/*
 * Holds a home recommendation section of big banners as Gson reads it from JSON: section type and
 * UI type strings for HomeRecommendSection, and components that each pair BannerData items with a
 * string log context.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.BannerData

data class BigBannersSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?
) : HomeRecommendSection {

    /**
     * Kept outside the constructor, so equals, hashCode and copy ignore it; it starts empty.
     */
    var clickedBigBannerIds = listOf<String>()

    fun setClickedBigBannerIdList(clickedBigBannerIdList: List<String>) {
        clickedBigBannerIds = clickedBigBannerIdList
    }

    /**
     * Leaves out clickedBigBannerIds.
     */
    override fun toString(): String {
        return "BigBannersSection(sectionTypeString=$sectionTypeString, sectionUiTypeString=$sectionUiTypeString, components=${components})"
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
