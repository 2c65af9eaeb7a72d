/*
 * Holds a product detail response read by Gson: an optional periodic product, an optional store
 * product, banners, rankings and recommendation lists. The integer representativeProductType picks
 * which of the two products stands for the whole item. The representative product, id bundle, info
 * projection and reward lookup are recomputed on every access from the stored fields. Nothing is
 * cached, so each result always reflects the constructor values.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ImageBanner
import jp.quatenex.linemanga.android.data.product_detail.PeriodicProduct
import jp.quatenex.linemanga.android.data.product_detail.RepresentativeProduct
import jp.quatenex.linemanga.android.data.product_detail.StoreProduct
import jp.quatenex.linemanga.android.data.product_detail.toRepresentativeProduct

data class IntegratedProductDetail(
    val id: String,
    @SerializedName("periodic_product")
    val periodicProduct: PeriodicProduct? = null,
    @SerializedName("store_product")
    val storeProduct: StoreProduct? = null,
    @SerializedName("representative_product_type")
    val representativeProductType: Int,
    @SerializedName("representative_thumbnail_type")
    val representativeThumbnailType: Int? = null,
    @SerializedName("thumbnail_type")
    val thumbnailType: Int = THUMBNAIL_TYPE_PORTRAIT,
    @SerializedName("badge_type")
    val badgeType: Int,
    @SerializedName("read_count")
    val readCount: Long = 0,
    val notice: String? = null,
    @SerializedName("coupon_banner")
    val couponBanner: CouponBanner? = null,
    val campaign: ProductCampaign? = null,
    @SerializedName("image_banner")
    val imageBanner: ImageBanner? = null,
    val series: SeriesComponent? = null,
    @SerializedName("custom_tag_component")
    val customTagComponent: CustomTagComponent? = null,
    @SerializedName("same_genre_popular")
    val sameGenrePopulars: List<Product>? = null,
    val recommends: List<Product>? = null,
    @SerializedName("same_author_other_product")
    val sameAuthorOtherProduct: SameAuthorOtherProduct? = null,
    @SerializedName("gift_ticket")
    val giftTicket: GiftTicket? = null,
    val ranking: Ranking? = null,
    @SerializedName("charge_boost_item")
    val chargeBoostItem: ChargeBoostItem? = null,
    @SerializedName("manga_reward_list")
    private val mangaRewardList: List<MangaReward> = emptyList(),
    @SerializedName("genkaitoppa_banner")
    val genkaitoppaBanner: GenkaitoppaBanner? = null
) {
    // Bundles the top-level id with each product's id. The last id is null whenever
    // representativeProduct resolves to null.
    val integratedProductId: IntegratedProductId
        get() = IntegratedProductId(id, periodicProduct?.id, storeProduct?.id, this.representativeProduct?.id)

    // Scans the private list in order and returns the first reward whose isValid is true. It
    // returns null for an empty list or when no entry is valid.
    val mangaReward: MangaReward?
        get() = this.mangaRewardList.firstOrNull { it.isValid }

    val representativeProduct: RepresentativeProduct?
        get() {
            // For example, type 0 with a periodic product converts that product, and type 1 with
            // storeProduct null gives null even if a periodic product exists. Any other code gives
            // null.
            return when (representativeProductType) {
                REPRESENTATIVE_PRODUCT_TYPE_PERIODIC -> periodicProduct?.toRepresentativeProduct()
                REPRESENTATIVE_PRODUCT_TYPE_STORE -> storeProduct?.toRepresentativeProduct()
                else -> null
            }
        }

    // True only when BadgeType.valueOf maps the raw badgeType to ORIGINAL.
    val isOriginal
        get() = BadgeType.valueOf(badgeType) == BadgeType.ORIGINAL

    // Returns null whenever no representative product resolves. The periodic description is
    // attached even when the store product is the representative, as long as periodicProduct is
    // present.
    fun toIntegratedProductInfo(): IntegratedProductInfo? {
        return this.representativeProduct?.let {
            IntegratedProductInfo(
                it,
                this.periodicProduct?.periodicDescription
            )
        }
    }

    @Immutable
    data class ChargeBoostItem(
        @SerializedName("is_enabled")
        val isEnabled: Boolean = false
    )

    data class CouponBanner(
        @SerializedName("prefix")
        val prefix: String?,
        @SerializedName("notice")
        val notice: String
    )

    @Immutable
    data class Ranking(
        val text: String,
        @SerializedName("category_type")
        val categoryType: String,
        val gender: Int?,
        @SerializedName("genre_id")
        val genreId: String?
    )

    // Only the store type code is public. The periodic code 0 and the portrait thumbnail code 0,
    // which is thumbnailType's default, stay private.
    companion object {
        const val REPRESENTATIVE_PRODUCT_TYPE_STORE = 1

        private const val THUMBNAIL_TYPE_PORTRAIT = 0
        private const val REPRESENTATIVE_PRODUCT_TYPE_PERIODIC = 0
    }
}
