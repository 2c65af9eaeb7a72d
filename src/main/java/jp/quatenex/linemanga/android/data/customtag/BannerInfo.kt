/*
 * Banner data mapped by Gson from snake_case JSON, holding an image URL plus an optional link URI
 * and background color.
 */
package jp.quatenex.linemanga.android.data.customtag

import androidx.compose.runtime.Immutable

import com.google.gson.annotations.SerializedName

@Immutable
data class BannerInfo(
    @SerializedName("image_url") val imageUrl: String,
    val uri: String?,
    @SerializedName("background_color") val backgroundColor: String?
)
