/*
 * Gson maps a recommendation section to this class, and each of its components pairs one
 * recommended item and a title with tag products and a log context.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class ItemRecommendListSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?
) : HomeRecommendSection {

    /**
     * item, title and items are typed non-null, but Gson does not check Kotlin nullability, so a
     * missing key can still leave them null.
     */
    data class Component(
        @SerializedName("item")
        var item: ItemRecommendInfo,
        @SerializedName("title")
        var title: String,
        @SerializedName("items")
        val items: List<TagProduct>,
        @SerializedName("log_context")
        val logContext: Map<String, String>?)
}
