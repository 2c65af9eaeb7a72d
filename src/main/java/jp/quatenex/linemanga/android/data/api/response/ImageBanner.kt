/*
 * An image banner read from JSON with its id, image URL and target URI, marked Immutable so
 * Compose can treat it as stable.
 */
package jp.quatenex.linemanga.android.data.api.response

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class ImageBanner(
    @SerializedName("banner_id") val bannerId: Long,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("target_uri") val targetUri: String,
)
