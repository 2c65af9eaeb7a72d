/*
 * Holds one purchase record as read by Gson. Raw wire fields are kept private or underscored and
 * are exposed through computed getters. These getters turn Unix seconds into Date values and
 * integer codes into typed values, and they recompute on every access rather than caching.
 */
package jp.quatenex.linemanga.android.data

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils

data class BuyHistory(
    private val buy_date: Long = 0L,
    @SerializedName("product_name")
    val productName: String?,
    @SerializedName("book_name")
    val bookName: String?,
    private val download_limit: String?,
    @SerializedName("selling_price")
    val sellingPrice: Int,
    @SerializedName("book_id")
    val bookId: String,
    @SerializedName("book_unique_id")
    val bookUniqueId: String,
    val readable_until: Long,
    @SerializedName("type")
    val _type: Int,
    @SerializedName("episode_volume")
    val episodeVolume: Int?,
    @SerializedName("regular_price")
    val regularPrice: Int?,
    val name: String?,
    @SerializedName("product_id")
    val productId: String?,
    @SerializedName("did_full_purchase")
    val didFullPurchase: Boolean,
    val distributor_type: Int,
    @SerializedName("used_coupon_info_text")
    val usedCouponInfoText: String? = null,
) : Serializable {
    /**
     * Timestamps arrive in seconds, so multiplying by 1000 gives milliseconds: 1,700 becomes
     * Date(1,700,000). Zero or a negative value yields null.
     */
    val buyDate: Date? get() = if (buy_date > 0L) Date(buy_date * 1000L) else null
    /**
     * A null or empty string yields null without calling the parser.
     */
    val downloadLimit: Date? get() = if (!TextUtils.isEmpty(download_limit)) DateFormatUtils.parseYYYYMMDD(download_limit) else null
    val distributorType: DistributorType get() = DistributorType.getDistributorType(distributor_type)
    val payedFixedTerm: Date? get() = if (readable_until > 0) Date(readable_until * 1000L) else null
    val type: ItemType get() = ItemType.valueOf(_type)

    companion object {
        // Pins the stream identifier used by Java serialization instead of letting it be computed
        // from the class shape.
        private const val serialVersionUID = 5258392019202293958L
    }
}
