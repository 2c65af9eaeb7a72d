/*
 * Gson model for a recommendation section whose components each carry a url, display text and a
 * log_context map.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class QuestSection(
    @SerializedName("section_type") override val sectionTypeString: String?,
    @SerializedName("section_ui_type") override val sectionUiTypeString: String?,
    @SerializedName("components") val components: List<Component>?,
): HomeRecommendSection {

    /**
     * Every field is nullable, so a component may arrive with any of its keys missing.
     */
    data class Component(
        @SerializedName("url") val url: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("log_context") val logContext: Map<String, String>?
    )

}
