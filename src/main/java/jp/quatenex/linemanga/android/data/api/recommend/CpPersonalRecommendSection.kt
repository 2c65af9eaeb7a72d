/*
 * Gson-mapped home recommendation section whose components each carry a title, personal recommend
 * products and a string log context map; every property is nullable, so callers must handle absent
 * values.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

class CpPersonalRecommendSection(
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
        @SerializedName("items")
        val items: List<PersonalRecommendProduct>?,
        @SerializedName("log_context")
        val logContext: Map<String, String>?,
    )

}
