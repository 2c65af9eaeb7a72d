/*
 * Maps a home recommendation section's JSON onto nested Gson data classes: the section holds
 * components, and each component pairs one catch-copy header with a list of items. Each property
 * reads the JSON key named in its @SerializedName, so renaming a Kotlin property does not change
 * parsing.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Thumbnails

/**
 * Takes part in HomeRecommendSection through the two overridden type strings; components is null
 * when its key is missing.
 */
data class PickUpCatchCopySection(
    @SerializedName("section_type") override val sectionTypeString: String?,
    @SerializedName("section_ui_type") override val sectionUiTypeString: String?,
    @SerializedName("components") val components: List<Component>?
): HomeRecommendSection {
    /**
     * pickupCatchCopy is the only non-null field here, so each component entry is expected to
     * carry a pickup_catchcopy object.
     */
    data class Component(
        @SerializedName("pickup_catchcopy") val pickupCatchCopy: PickUpCatchCopyResponse,
        @SerializedName("title") val title: String?,
        @SerializedName("items") val items: List<PickUpCatchCopyItemResponse>?,
        @SerializedName("log_context") val logContext: Map<String, String>?
    )

    /**
     * Targeting fields are kept as raw strings; nothing here parses or checks their values.
     */
    data class PickUpCatchCopyResponse(
        @SerializedName("activity_type") val activityType: String?,
        @SerializedName("gender") val gender: String?,
        @SerializedName("os") val os: String?,
        @SerializedName("age_range") val ageRange: String?,
        @SerializedName("log_context") val logContext: Map<String, String>?
    )

    /**
     * id and name are non-null, so each item entry is expected to carry both keys.
     */
    data class PickUpCatchCopyItemResponse(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("thumbnails") val thumbnails: Thumbnails?,
        @SerializedName("campaign_description") val campaignDescription: String?,
        @SerializedName("genre_name") val genreName: String?,
        @SerializedName("is_periodic") val isPeriodic: Boolean?,
        @SerializedName("is_no_image") val isNoImage: Boolean?,
    )

}
