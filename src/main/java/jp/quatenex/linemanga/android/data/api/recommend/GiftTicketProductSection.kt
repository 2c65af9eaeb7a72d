/*
 * Gson maps a home recommendation section to this class, and each of its components holds a title,
 * gift ticket products and a log context map; HomeRecommendSection resolves the type strings.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class GiftTicketProductSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?)
    : HomeRecommendSection
{
    // Every field is nullable, so a missing JSON key leaves null.
    data class Component(
        @SerializedName("title")
        val title: String?,
        @SerializedName("items")
        val items: List<GiftTicketProduct>?,
        @SerializedName("log_context")
        val logContext: Map<String, String>?)
    {

    }
}
