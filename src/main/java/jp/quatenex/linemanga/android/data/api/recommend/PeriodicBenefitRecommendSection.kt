/*
 * Gson model of one home recommendation section: its type strings, then titled components, each
 * listing products with its own log context.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

class PeriodicBenefitRecommendSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?
) : HomeRecommendSection {
    /**
     * Title, items and logContext may all be null when the JSON omits them.
     */
    data class Component(
        @SerializedName("title")
        val title: String?,
        @SerializedName("items")
        val items: List<PeriodicBenefitRecommendProduct>?,
        @SerializedName("log_context")
        val logContext: Map<String, String>?
    )
}
