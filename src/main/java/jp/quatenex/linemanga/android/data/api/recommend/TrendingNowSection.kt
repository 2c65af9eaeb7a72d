/*
 * Gson maps a trending-now home recommendation section from JSON, with the two section type
 * strings required by HomeRecommendSection and a nullable list of titled components.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class TrendingNowSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?
) : HomeRecommendSection {
    /**
     * Each component has a nullable item list and nullable log context; title is non-null in
     * Kotlin, yet Gson can still leave it null.
     */
    data class Component(
        @SerializedName("items")
        val items: List<TrendingNowProduct>?,
        @SerializedName("title")
        val title: String,
        @SerializedName("log_context")
        val logContext: Map<String, String>?
    )
}
