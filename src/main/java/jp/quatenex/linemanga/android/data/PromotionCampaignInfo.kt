/*
 * Campaign title and flags; usable only when both an id and apply are present.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class PromotionCampaignInfo(
  @SerializedName("promotion_id") val promotionId: Int?,
  @SerializedName("title") val title: String,
  @SerializedName("apply") val apply: Boolean,
) {
  /**
   * A null promotion id gives false even when apply is true.
   */
  val isAvailable: Boolean
    get() = promotionId != null && apply
}
