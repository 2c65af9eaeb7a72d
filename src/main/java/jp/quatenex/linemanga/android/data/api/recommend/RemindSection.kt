/*
 * Gson maps a home recommendation section of reminder items into this model, exposing its raw type
 * strings through HomeRecommendSection.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class RemindSection(
    @SerializedName("section_type") override val sectionTypeString: String?,
    @SerializedName("section_ui_type") override val sectionUiTypeString: String?,
    @SerializedName("components") val components: List<Component>?
) : HomeRecommendSection {

    /**
     * Each field is nullable, so a component may lack a title, items or logging data.
     */
    data class Component(
        @SerializedName("title") val title: String?,
        @SerializedName("items") val items: List<RemindProduct>?,
        @SerializedName("log_context") val logContext: Map<String, String?>?
    )
}
