/*
 * Models one bookshelf entry decoded by Gson from snake_case keys and derives display state from
 * those fields. Some overrides map its fields onto HomeRecommendItem names, such as id from
 * productId and badgeType from lineMangaOnlyType. The charge and limit getters read the clock
 * through DateUtil on every access, so repeated reads can differ. remainingChargePercent builds on
 * remainingChargeTimeSec. The DiffItem methods decide which rows count as the same entry when the
 * list is updated.
 */
package jp.quatenex.linemanga.android.data.api.bookshelf

import com.google.gson.annotations.SerializedName
import java.time.Instant
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem
import jp.quatenex.linemanga.android.data.utils.DateUtil

/**
 * Only constructor properties take part in the generated equals, hashCode and copy, so selected is
 * ignored by equality and resets to false in a copy.
 */
data class BookshelfItem(
    @SerializedName("product_id")
    val productId: String?,
    @SerializedName("product_name")
    val productName: String?,
    @SerializedName("product_type")
    val productIntType: Int,
    @SerializedName("product_reading")
    val productReading: String?,
    @SerializedName("representative_product_id")
    val representativeProductId: String?,
    @SerializedName("author_id")
    val authorId: String?,
    @SerializedName("author_name")
    val authorName: String?,
    @SerializedName("author")
    val authors: List<Author>?,
    @SerializedName("series_id")
    val seriesId: String?,
    @SerializedName("series_name")
    val seriesName: String?,
    @SerializedName("series_row")
    val seriesRow: Int,
    @SerializedName("is_periodic_2")
    override val isPeriodic: Boolean,
    @SerializedName("is_line_manga_only")
    val isLineMangaOnly: Boolean,
    @SerializedName("line_manga_only_type")
    val lineMangaOnlyType: Int,
    @SerializedName("is_daily_free")
    override val isDailyFree: Boolean,
    @SerializedName("enable_zero_pass")
    override val enableZeroPass: Boolean,
    @SerializedName("periodic_product_type")
    val periodicProductType: String?,
    @SerializedName("permit_end_of_last_volume")
    val permitEndOfLastVolume: Instant?,
    @SerializedName("thumbnails")
    override val thumbnails: Thumbnails?,
    @SerializedName("has_new_episode")
    val hasNewEpisode: Boolean,
    @SerializedName("has_new_book")
    val hasNewBook: Boolean,
    @SerializedName("has_charged_unread_episode")
    val hasChargedUnreadEpisode: Boolean,
    @SerializedName("has_free_readable_unread_book")
    val hasFreeReadableUnreadBook: Boolean,
    @SerializedName("new_book_count")
    val newBookCount: Int,
    @SerializedName("charged")
    val charged: Boolean,
    @SerializedName("end_of_waiting_time")
    val endOfWaitingTime: Int,
    @SerializedName("waiting_time")
    val waitingTime: Int,
    @SerializedName("next_unread_book")
    val nextUnreadBook: NextUnreadBook?,
    @SerializedName("genre_name")
    val genreName: String?,
    @SerializedName("possible_bms")
    val possibleBms: PossibleBms?,
    @SerializedName("type")
    override val type: Int,
    @SerializedName("update_badge")
    override val updateBadge: Int?,
    @SerializedName("activity_type")
    override val activityType: String?,
    @SerializedName("gender")
    override val gender: String?,
    @SerializedName("os")
    override val os: String?,
    @SerializedName("age_range")
    override val ageRange: String?,
    @SerializedName("log_context")
    override val logContext: Map<String, String>?,
) : HomeRecommendItem, DiffItem<BookshelfItem> {

    // Selection in the shelf's edit mode; kept on the item so it survives row recycling.
    @Transient
    var selected: Boolean = false

    override val id: String?
        get() = productId

    override val name: String?
        get() = productName

    override val badgeType: Int
        get() = lineMangaOnlyType

    override val isNoImage: Boolean
        get() = false

    // A new BookshelfItemFeature wrapping this item is built on every read.
    override val feature: BookshelfItemFeature
        get() = BookshelfItemFeature(this)

    // Recomputed from productIntType on each access rather than stored.
    val productType: ProductType
        get() = ProductType.of(productIntType)

    val remainingChargePercent: Float
        get() {
            // The waitingTime check keeps the division from dividing by zero. For example,
            // waitingTime 3600 with 900 seconds left gives (3600 - 900) / 3600 * 100 = 75.
            return if (waitingTime > 0) {
                (waitingTime - remainingChargeTimeSec).toFloat().div(waitingTime).times(100)
            } else 0f
        }

    val remainingChargeTimeSec: Int
        get() {
            // endOfWaitingTime is compared against epoch seconds and clamped at zero. With an end
            // of 1000 and now at 400 the result is 600, while now at 1200 gives 0.
            val sec = endOfWaitingTime - DateUtil.getInstantNow().epochSecond.toInt()
            return if (sec > 0) sec else 0
        }

    val showChargeProgress: Boolean
        get() = productType == ProductType.PERIODIC && !charged

    // The elvis operator binds tighter than &&, so a missing nextUnreadBook only makes the last
    // term false.
    val showChargedBadge: Boolean
        get() = productType == ProductType.PERIODIC && charged && nextUnreadBook?.isFreeOrCharge ?: false

    val thumbnail: Thumbnail?
        get() = thumbnails?.representative

    // A missing background colour comes back as an empty string rather than null.
    val thumbnailBackground: String
        get() = thumbnails?.backgroundColor ?: ""

    // Falls back to an empty string when there are no thumbnails or no representative thumbnail.
    val thumbnailUrl: String
        get() = thumbnail?.url ?: ""

    // A preview counts as available only once the wait has fully run out.
    val hasAvailableNextPreviewBook: Boolean
        get() = remainingChargeTimeSec == 0 && nextUnreadBook?.isPreview ?: false

    // This is the opposite of the preview check: a gift ticket is offered only while waiting time
    // remains.
    val hasAvailableGiftTicket: Boolean
        get() = remainingChargeTimeSec > 0 && nextUnreadBook?.allowChargeByGiftTicket ?: false

    val hasVideoReward: Boolean
        get() = nextUnreadBook?.allowChargeByVideoReward ?: false

    // True only while the permit end lies strictly after now. A null end gives false.
    val hasRemainingLimitTimeSec: Boolean
        get() = permitEndOfLastVolume?.isAfter(DateUtil.getInstantNow()) ?: false

    // Identity uses these five fields, so a change in isPeriodic or isDailyFree makes DiffUtil
    // treat the row as a different item rather than as changed content.
    override fun areItemsTheSame(newItem: BookshelfItem): Boolean = representativeProductId == newItem.representativeProductId
            && productId == newItem.productId
            && seriesId == newItem.seriesId
            && isPeriodic == newItem.isPeriodic
            && isDailyFree == newItem.isDailyFree

    override fun areContentsTheSame(item: BookshelfItem): Boolean = super.areContentsTheSame(item)

}
