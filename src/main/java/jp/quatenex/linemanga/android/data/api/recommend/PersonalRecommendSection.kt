/*
 * Gson maps a recommendation section holding its type and UI type strings plus a list of
 * components, each grouping a title, its product items and a logging context map.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

class PersonalRecommendSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?,
) : HomeRecommendSection {
    data class Component(
        @SerializedName("title")
        val title: String?,
        @SerializedName("items")
        val items: List<PersonalRecommendProduct>?,
        @SerializedName("log_context")
        val logContext: Map<String, String>?
    )
}
