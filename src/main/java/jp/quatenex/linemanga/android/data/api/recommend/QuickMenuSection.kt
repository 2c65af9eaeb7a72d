/*
 * Gson model of a home recommend section whose components each may carry a quick menu and a string
 * map of logging context.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class QuickMenuSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?
) : HomeRecommendSection {

    /**
     * Both fields are nullable, so a component may lack either one.
     */
    data class Component(
        @SerializedName(value = "quick_menu")
        val quickMenu: QuickMenu?,
        @SerializedName(value = "log_context")
        val logContext: Map<String, String>?
    )
}
