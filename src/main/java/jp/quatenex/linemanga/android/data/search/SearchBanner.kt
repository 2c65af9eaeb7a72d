/*
 * Holds banner data read from snake_case keys; width and height are plain integers, and the
 * background color stays a raw string.
 */
package jp.quatenex.linemanga.android.data.search

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class SearchBanner(
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("uri")
    val uri: String,
    @SerializedName("background_color")
    val backgroundColor: String
)
