/*
 * Models one home recommendation section, exposing its raw section type and UI type strings
 * through HomeRecommendSection, plus a nullable list of title components.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class TrendingNowPeriodicTitleSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?,
) : HomeRecommendSection {

    /**
     * Each component carries only a single title string.
     */
    data class Component(
        @SerializedName("title")
        val title: String,
    )
}
