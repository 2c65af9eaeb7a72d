/*
 * Models the JSON body of an integrated product detail reply, with Gson mapping snake_case keys
 * onto Kotlin properties. `Result` holds a periodic product and a store product, and an integer
 * type field chooses which one represents the title. `isValid` builds on that choice: a reply
 * counts only when the base check passes and the chosen product exists. `Ranking` and
 * `ChargeBoostItem` are nested parts of `Result`, and every data class here writes its equality,
 * hashing and string form by hand.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.BadgeType
import jp.quatenex.linemanga.android.data.CustomTagComponent
import jp.quatenex.linemanga.android.data.GiftTicket
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.ProductCampaign
import jp.quatenex.linemanga.android.data.SameAuthorOtherProduct
import jp.quatenex.linemanga.android.data.SeriesComponent
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.ImageBanner

/**
 * Response wrapper whose only own state is the nullable `result`.
 */
data class IntegratedProductDetailResponse constructor(
    val result: Result? = null
) : ApiResponse() {

    /**
     * A null `result` turns `result?.hasProduct()` into null, and `null == true` is false, so a
     * reply without `result` is never valid.
     */
    override fun isValid(): Boolean = super.isValid() && result?.hasProduct() == true

    /**
     * Equality depends only on `result`, so two wrappers holding equal results are equal whatever
     * else the base class carries.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntegratedProductDetailResponse) return false
        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        // A null `result` hashes to 0, which keeps this consistent with `equals`, where two null
        // results compare equal.
        return result?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "IntegratedProductDetailResponse(result=$result)"
    }

    /**
     * Payload for one integrated product, which groups a periodic and a store edition under one
     * `id` along with the page's related sections.
     */
    data class Result constructor(
        val id: String,
        @SerializedName("periodic_product")
        val periodicProduct: Product? = null,
        @SerializedName("store_product")
        val storeProduct: Product? = null,
        @SerializedName("representative_product_type")
        val representativeProductType: Int,
        @SerializedName("representative_thumbnail_type")
        val representativeThumbnailType: Int? = null,
        @SerializedName("thumbnail_type")
        val thumbnailType: Int = 0,
        @SerializedName("badge_type")
        val badgeType: Int,
        @SerializedName("read_count")
        val readCount: Long = 0,
        val notice: String? = null,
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
        val chargeBoostItem: ChargeBoostItem? = null
    ) {

        /**
         * Only the store constant is public, so code outside this class can test
         * `representativeProductType` against it.
         */
        companion object {
            private const val REPRESENTATIVE_PRODUCT_TYPE_PERIODIC = 0
            const val REPRESENTATIVE_PRODUCT_TYPE_STORE = 1
            private const val THUMBNAIL_TYPE_PORTRAIT = 0
        }

        /**
         * Rebuilt on every read from the current fields; the last id is null whenever
         * `getRepresentativeProduct` finds no match.
         */
        val integratedProductId: IntegratedProductId
            get() = IntegratedProductId(
                id,
                periodicProduct?.id,
                storeProduct?.id,
                getRepresentativeProduct()?.id
            )

        /**
         * Maps the type code to one product: 0 returns `periodicProduct`, 1 returns
         * `storeProduct`, and any other value such as 2 returns null.
         */
        fun getRepresentativeProduct(): Product? = when (representativeProductType) {
            REPRESENTATIVE_PRODUCT_TYPE_PERIODIC -> periodicProduct
            REPRESENTATIVE_PRODUCT_TYPE_STORE -> storeProduct
            else -> null
        }

        /**
         * Keys on the nullable `representativeThumbnailType`, not `thumbnailType`: 0 returns the
         * periodic product, 1 (matched through the store constant) returns the store product, and
         * null or any other value returns null.
         */
        fun getThumbnailProduct(): Product? = when (representativeThumbnailType) {
            THUMBNAIL_TYPE_PORTRAIT -> periodicProduct
            REPRESENTATIVE_PRODUCT_TYPE_STORE -> storeProduct
            else -> null
        }

        /**
         * The representative product must resolve. For example, type 0 with `periodicProduct` null
         * fails even when `storeProduct` is present.
         */
        fun hasProduct(): Boolean = getRepresentativeProduct() != null
                && (periodicProduct != null || storeProduct != null)

        /**
         * Converts the raw `badgeType` code through `BadgeType.Companion.valueOf` and tests the
         * result against `ORIGINAL`.
         */
        fun isOriginal(): Boolean = BadgeType.Companion.valueOf(badgeType) == BadgeType.ORIGINAL

        /**
         * Compares all 19 constructor fields in declaration order. When a field is added, update
         * this, `hashCode` and `toString` together so equal objects keep equal hashes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Result) return false

            if (id != other.id) return false
            if (periodicProduct != other.periodicProduct) return false
            if (storeProduct != other.storeProduct) return false
            if (representativeProductType != other.representativeProductType) return false
            if (representativeThumbnailType != other.representativeThumbnailType) return false
            if (thumbnailType != other.thumbnailType) return false
            if (badgeType != other.badgeType) return false
            if (readCount != other.readCount) return false
            if (notice != other.notice) return false
            if (campaign != other.campaign) return false
            if (imageBanner != other.imageBanner) return false
            if (series != other.series) return false
            if (customTagComponent != other.customTagComponent) return false
            if (sameGenrePopulars != other.sameGenrePopulars) return false
            if (recommends != other.recommends) return false
            if (sameAuthorOtherProduct != other.sameAuthorOtherProduct) return false
            if (giftTicket != other.giftTicket) return false
            if (ranking != other.ranking) return false
            if (chargeBoostItem != other.chargeBoostItem) return false

            return true
        }

        /**
         * Standard 31-multiplier fold: Int fields are added directly, null fields add 0, and
         * overflow wraps silently without error.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + (periodicProduct?.hashCode() ?: 0)
            result = 31 * result + (storeProduct?.hashCode() ?: 0)
            result = 31 * result + representativeProductType
            result = 31 * result + (representativeThumbnailType?.hashCode() ?: 0)
            result = 31 * result + thumbnailType
            result = 31 * result + badgeType
            // `Long.hashCode` folds both 32-bit halves, so large read counts still change the
            // hash.
            result = 31 * result + readCount.hashCode()
            result = 31 * result + (notice?.hashCode() ?: 0)
            result = 31 * result + (campaign?.hashCode() ?: 0)
            result = 31 * result + (imageBanner?.hashCode() ?: 0)
            result = 31 * result + (series?.hashCode() ?: 0)
            result = 31 * result + (customTagComponent?.hashCode() ?: 0)
            result = 31 * result + (sameGenrePopulars?.hashCode() ?: 0)
            result = 31 * result + (recommends?.hashCode() ?: 0)
            result = 31 * result + (sameAuthorOtherProduct?.hashCode() ?: 0)
            result = 31 * result + (giftTicket?.hashCode() ?: 0)
            result = 31 * result + (ranking?.hashCode() ?: 0)
            // `ChargeBoostItem` does not override `hashCode`, so this term depends on the instance
            // and not on `isEnabled`.
            result = 31 * result + (chargeBoostItem?.hashCode() ?: 0)
            return result
        }

        /**
         * Nested objects appear through their own `toString`, so the product lists can make this
         * string long.
         */
        override fun toString(): String {
            return "Result(" +
                    "id=$id, " +
                    "periodicProduct=$periodicProduct, " +
                    "storeProduct=$storeProduct, " +
                    "representativeProductType=$representativeProductType, " +
                    "representativeThumbnailType=$representativeThumbnailType, " +
                    "thumbnailType=$thumbnailType, " +
                    "badgeType=$badgeType, " +
                    "readCount=$readCount, " +
                    "notice=$notice, " +
                    "campaign=$campaign, " +
                    "imageBanner=$imageBanner, " +
                    "series=$series, " +
                    "customTagComponent=$customTagComponent, " +
                    "sameGenrePopulars=$sameGenrePopulars, " +
                    "recommends=$recommends, " +
                    "sameAuthorOtherProduct=$sameAuthorOtherProduct, " +
                    "giftTicket=$giftTicket, " +
                    "ranking=$ranking, " +
                    "chargeBoostItem=$chargeBoostItem" +
                    ")"
        }
    }

    /**
     * Ranking label attached to a product; `gender` and `genreId` may be absent, while `text` and
     * `categoryType` are non-null.
     */
    data class Ranking constructor(
        val text: String,
        @SerializedName("category_type")
        val categoryType: String,
        val gender: Int?,
        @SerializedName("genre_id")
        val genreId: String?
    ) {

        /**
         * Field-by-field comparison matching the four constructor parameters; nullable fields
         * compare equal when both are null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Ranking) return false
            if (text != other.text) return false
            if (categoryType != other.categoryType) return false
            if (gender != other.gender) return false
            if (genreId != other.genreId) return false

            return true
        }

        /**
         * Nullable `gender` and `genreId` contribute 0 when absent, matching `equals`.
         */
        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + categoryType.hashCode()
            result = 31 * result + (gender?.hashCode() ?: 0)
            result = 31 * result + (genreId?.hashCode() ?: 0)
            return result
        }

        /**
         * Lists all four fields in constructor order.
         */
        override fun toString(): String {
            return "Ranking(text=$text, categoryType=$categoryType, gender=$gender, genreId=$genreId)"
        }
    }

    /**
     * Plain class, not a data class, so it keeps `Any` identity equality: two instances with the
     * same `isEnabled` are unequal, which also makes the `Result` objects holding them unequal. A
     * missing flag defaults to false through the constructor.
     */
    class ChargeBoostItem constructor(
        @SerializedName("is_enabled")
        val isEnabled: Boolean = false
    )
}
