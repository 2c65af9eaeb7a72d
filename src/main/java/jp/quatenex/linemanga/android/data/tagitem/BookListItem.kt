/*
 * Holds one book entry decoded from snake_case JSON, with its prices, rating, sale window,
 * promotion, fixed-term and sample details. Gson maps each annotated key onto its camelCase
 * property, and the class can also go through Java serialization.
 */
package jp.quatenex.linemanga.android.data.tagitem

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.reward.RewardPromotion

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and a key missing
 * from the JSON keeps its default, such as an empty string, zero, false or null.
 */
data class BookListItem(
    val id: String = "",
    val name: String = "",
    @SerializedName(value = "book_unique_id")
    val bookUniqueId: String = "",
    val volume: Int = 0,
    @SerializedName(value = "like_count")
    val likeCount: Int = 0,
    val rating: Float? = null,
    @SerializedName(value = "total_rating_count")
    val totalRatingCount: Int? = null,
    @SerializedName(value = "permit_end")
    val permitEnd: Date = Date(),
    @SerializedName(value = "permit_start")
    val permitStart: Date = Date(),
    @SerializedName(value = "sample_book_id")
    val sampleBookId: String? = null,
    val thumbnails: Thumbnails? = null,
    @SerializedName(value = "enable_buy")
    val enableBuy: Boolean = false,
    @SerializedName(value = "selling_price")
    val sellingPrice: Int? = null,
    @SerializedName(value = "regular_price")
    val regularPrice: Int? = null,
    @SerializedName(value = "product_id")
    val productId: String = "",
    @SerializedName(value = "reward_promotion")
    val rewardPromotion: RewardPromotion? = null,
    @SerializedName(value = "is_purchased")
    val isPurchased: Boolean? = null,
    @SerializedName(value = "fixed_term")
    val fixedTerm: String? = null,
    @SerializedName(value = "fixed_term_book")
    val fixedTermBook: FixedTermBook? = null,
    @SerializedName(value = "thick_sample_book")
    val thickSampleBook: ThickSampleBook? = null,
    val authors: List<Author>? = null,
    @SerializedName(value = "genre_name")
    val genreName: String = ""
) : Serializable {
    companion object {
        /**
         * A fixed version number keeps stored instances readable after compatible edits.
         */
        private const val serialVersionUID = 1L
    }
}
