/*
 * Gson data model for a home recommendation section of pickup ad images: the section holds
 * components, each pairing one ad image with an optional title, pages and logging context. Gson
 * fills fields by reflection from the snake_case keys named in SerializedName, so a missing key
 * can leave a non-null-typed field such as uri or imageUrl null.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class PickUpAdImageSection(
    @SerializedName("section_type")
    override val sectionTypeString: String?,
    @SerializedName("section_ui_type")
    override val sectionUiTypeString: String?,
    @SerializedName("components")
    val components: List<Component>?,
) : HomeRecommendSection {

    /**
     * One entry of components, where only pickupAdImage is declared non-null.
     */
    data class Component(
        @SerializedName("pickup_ad_image")
        val pickupAdImage: PickUpAdImageResponse,
        @SerializedName("title")
        val title: String?,
        @SerializedName("items")
        val items: List<PickUpAdImagePageResponse>?,
        @SerializedName("log_context")
        val logContext: Map<String, String>?
    )

    data class PickUpAdImageResponse(
        @SerializedName("activity_type")
        val activityType : String?,
        @SerializedName("gender")
        val gender : String?,
        @SerializedName("os")
        val os : String?,
        @SerializedName("age_range")
        val ageRange : String?,
        @SerializedName("uri")
        val uri: String,
        @SerializedName("image_size")
        val imageSize: ItemSize,
        @SerializedName("log_context")
        val logContext: Map<String, String>?
    )

    data class PickUpAdImagePageResponse(
        @SerializedName("title")
        val title: String?,
        @SerializedName("type")
        val type: PageType?,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("background_color")
        val backgroundColor: String,
        @SerializedName("log_context")
        val logContext: Map<String, String>?
    )

    enum class PageType {
        /**
         * Gson turns a type string matching neither constant into null, which is why type is
         * nullable.
         */
        PRODUCT_PAGE, IMAGE_PAGE
    }

    data class ItemSize(
        @SerializedName("width")
        val width: Float,
        @SerializedName("height")
        val height: Float
    ) {
        /**
         * True only when both dimensions are strictly positive; for example, width 320 with height
         * 0 gives false.
         */
        val isValid: Boolean
            get() = width > 0 && height > 0
    }
}
