/*
 * Immutable campaign text whose raw JSON type string is turned into a nullable CampaignType by
 * CampaignType.of again on each read of type.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class TextCampaign(
    val id: String,
    @SerializedName("type")
    val typeName: String,
    val text: String,
) {
    val type: CampaignType?
        get() = CampaignType.of(typeName)
}
