/*
 * Gson maps each snake_case JSON key onto a property: an id, a uri, a background color and two
 * sets of image data.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

/**
 * The plain image and the tablet_ image each carry their own URL and integer width and height.
 */
data class ZeroPassTag(
        @SerializedName("id")
        val id: String,
        @SerializedName("uri")
        val uri: String,
        @SerializedName("background_color")
        val backgroundColor: String,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("image_width")
        val imageWidth: Int,
        @SerializedName("image_height")
        val imageHeight: Int,
        @SerializedName("tablet_image_url")
        val tabletImageUrl: String,
        @SerializedName("tablet_image_width")
        val tabletImageWidth: Int,
        @SerializedName("tablet_image_height")
        val tabletImageHeight: Int
)
