/*
 * Carries offer wall balloon text and an enabled flag, mapped by Gson and marked immutable for
 * Compose.
 */
package jp.quatenex.linemanga.android.data.recommend

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class OfferWallCampaign(
    @SerializedName("balloon_text")
    val balloonText: String,
    @SerializedName("is_campaign_enabled")
    val isCampaignEnabled: Boolean
)
