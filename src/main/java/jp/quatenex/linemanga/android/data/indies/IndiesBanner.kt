/*
 * Models one banner that Gson reads from JSON, mapping snake_case keys to a background colour
 * string, a target URI, an image URL and the image size.
 */
package jp.quatenex.linemanga.android.data.indies

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class IndiesBanner(
        @SerializedName("background_color")
        val backgroundHexColor: String,
        @SerializedName("uri")
        val targetUri: String,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("image_width")
        val imageWidth: Int = 0,
        @SerializedName("image_height")
        val imageHeight: Int = 0

) : Serializable {
    companion object {
        /**
         * A fixed serialization version, so stored banners stay readable while this value is
         * unchanged.
         */
        private const val serialVersionUID: Long = 1L
    }


}
