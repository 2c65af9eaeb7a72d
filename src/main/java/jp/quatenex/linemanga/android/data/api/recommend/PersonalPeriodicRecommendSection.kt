/*
 * Models one personal periodic recommendation section read from JSON: the type strings required by
 * HomeRecommendSection, plus titled components that each hold products and a log context.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

class PersonalPeriodicRecommendSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?,
) : HomeRecommendSection {

    /**
     * Every field is nullable, so readers must handle a component that has no title or no items.
     */
    data class Component(
        @SerializedName("title")
        val title: String?,
        @SerializedName("items")
        val items: List<PersonalPeriodicRecommendProduct>?,
        @SerializedName("log_context")
        val logContext: Map<String, String>?
    )
}
