/*
 * Gson-mapped image campaign; type resolves typeName through CampaignType.of on every read and is
 * null when no type matches.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class ImageCampaign(
    val id: String,
    @SerializedName("type")
    val typeName: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("target_uri")
    val targetUri: String,
    @SerializedName("background_color")
    val backgroundColor: String?,
) {

    val type: CampaignType?
        get() = CampaignType.of(typeName)
}
