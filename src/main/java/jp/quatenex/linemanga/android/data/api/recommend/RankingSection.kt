/*
 * Gson-mapped home recommendation ranking section. It holds optional components, and each
 * component has a title, ranked products, log context and ranking info. A component's gender is
 * derived from its ranking info.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.recommend.Gender

data class RankingSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?,
) : HomeRecommendSection {

    data class Component(
        @SerializedName("ranking")
        val rankingInfo: RankingInfo?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("items")
        val items: List<RankingProduct>?,
        @SerializedName("log_context")
        val logContext: Map<String, String>?,
    ) {
        /**
         * Recomputed on each read by matching rankingInfo.type exactly and case-sensitively
         * against Gender constant names. A null rankingInfo, a null type or an unmatched type
         * yields Gender.UNKNOWN.
         */
        val gender: Gender
            get() = Gender.values().firstOrNull { it.name == rankingInfo?.type } ?: Gender.UNKNOWN
    }
}
