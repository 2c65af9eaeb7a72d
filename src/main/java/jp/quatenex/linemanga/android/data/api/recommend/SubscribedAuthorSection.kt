/*
 * Gson maps a home recommendation section of subscribed authors into this model, with its raw type
 * strings reached through HomeRecommendSection.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class SubscribedAuthorSection(
        @SerializedName("section_type") override val sectionTypeString: String?,
        @SerializedName("section_ui_type") override val sectionUiTypeString: String?,
        @SerializedName("components") val components: List<Component>?
) : HomeRecommendSection {

    /**
     * The section can hold several components, each with an optional title, author items and
     * logging data.
     */
    data class Component(
            @SerializedName("title") val title: String?,
            @SerializedName("items") val items: List<SubscribedAuthorProduct>?,
            @SerializedName("log_context") val logContext: Map<String, String?>?
    )
}
