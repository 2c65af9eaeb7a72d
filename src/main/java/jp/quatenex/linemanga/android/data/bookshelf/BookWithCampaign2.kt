/*
 * Holds one campaign-linked book entry that Gson reads from JSON, mapping snake_case keys through
 * the serialized names.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.PeriodicProductType
import jp.quatenex.linemanga.android.data.Thumbnails

/**
 * Compose treats this class as stable, and only thumbnails is declared nullable.
 */
@Immutable
data class BookWithCampaign2(
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("periodic_product_type")
    val periodicProductType: PeriodicProductType,
    val title: String,
    val campaign: Campaign2,
    val type: BookWithCampaignType,
    @SerializedName("badge_image")
    val badgeImage: BadgeImage,
    val thumbnails: Thumbnails?
)
