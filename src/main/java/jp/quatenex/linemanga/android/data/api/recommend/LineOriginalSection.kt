/*
 * Models one recommendation section from JSON: section type strings for the section interface,
 * plus components that each group a tagged, titled run of products.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class LineOriginalSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?
) : HomeRecommendSection {

    /**
     * Every field is nullable, so absent keys leave null and callers must handle a missing items
     * list.
     */
    data class Component(
        @SerializedName("tag")
        val tag: TagInfo?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("items")
        val items: List<LineOriginalProduct>?,
        @SerializedName("log_context")
        val logContext: Map<String, String>?
    )
}
