/*
 * Gson-mapped home recommendation section with nullable type strings and components; as a data
 * class it compares by value.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class CustomTagSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?
) : HomeRecommendSection
