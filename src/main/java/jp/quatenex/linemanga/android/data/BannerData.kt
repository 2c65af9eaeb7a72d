/*
 * Models one banner parsed from JSON. SerializedName maps the snake_case keys onto fields, and
 * every parameter has a default, so a missing key leaves an empty string, zero or null. ImageInfo
 * nests the picture's URL, its Size and a Mask whose ratio drives croppedHeight. The class is
 * Serializable, and the fixed serialVersionUID in the companion keeps serialized forms matching
 * while the fields stay compatible.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.math.floor

data class BannerData(
    @JvmField
    @SerializedName("image_url")
    val imageUrl: String = "",
    @JvmField
    @SerializedName("uri")
    val link: String = "",
    @JvmField
    @SerializedName("background_color")
    val backgroundColor: String = "",
    @JvmField
    val id: String = "",
    @SerializedName("group_id")
    val groupId: String? = null,
    val productId: String? = null,
    @Deprecated("Deprecated")
    @JvmField
    @SerializedName("title")
    val title: String? = null,
    @Deprecated("Deprecated")
    @SerializedName("image_height")
    val imageHeight: Int = 0,
    @Deprecated("Deprecated")
    @SerializedName("image_width")
    val imageWidth: Int = 0,
    @SerializedName("target_type")
    val targetType: String = "",
    @SerializedName("activity_type")
    val activityType: String = "",
    @SerializedName("gender")
    val gender: String = "",
    @SerializedName("os")
    val os: String = "",
    @SerializedName("age_range")
    val ageRange: String = "",
    @SerializedName("image_info")
    val imageInfo: ImageInfo? = null,
    @SerializedName("log_context")
    val logContext: Map<String, String?>? = null
) : Serializable {
    /**
     * croppedHeight subtracts floor(height × ratio) from the height; for height 100 and ratio
     * 0.255 the floor is 25, so 75 remains.
     */
    data class ImageInfo(
        val url: String = "",
        val size: Size = Size(0f, 0f),
        val mask: Mask = Mask(0f, Mask.Alignment.BOTTOM)
    ) {
        data class Size(
            val width: Float = 0f,
            val height: Float = 0f
        )

        /**
         * ratio is the share of the height taken off, and alignment defaults to BOTTOM, as does
         * ImageInfo's default Mask.
         */
        data class Mask(
            val ratio: Float = 0f,
            val alignment: Alignment = Alignment.BOTTOM
        ) {
            enum class Alignment {
                TOP, CENTER, BOTTOM
            }
        }

        // Image height left after the masked part is cut off
        val croppedHeight: Float
            get() = size.height - floor(size.height * mask.ratio)
    }

    companion object {
        private const val serialVersionUID = 5102788960847191876L
    }
}
