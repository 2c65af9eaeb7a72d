/*
 * Holds one product record read from JSON through Gson's SerializedName keys, and lets it cross
 * Android Parcel boundaries: writeToParcel writes every property in a fixed order, and
 * Creator.createFromParcel reads them back in that same order. Nullable numbers travel as a 0/1
 * presence int, followed by the value only when present. Booleans travel as 1 or 0, and the author
 * list and log map travel as a count followed by their items. toProduct copies most properties
 * into a mutable Product, turning several nulls into 0 and narrowing some Long values to Int.
 * waitingLeftSeconds measures endOfWaitingTime against the current clock, and equals and hashCode
 * cover the same full property set, so instances compare by value.
 */
package jp.quatenex.linemanga.android.data.product_detail

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.Thumbnails
import java.util.Date
import java.util.LinkedHashMap

@Immutable
data class PeriodicProduct(
    val id: String,
    val name: String,
    val reading: String,
    val explanation: String?,
    @SerializedName("author_id") val authorId: String,
    @SerializedName("author_name") val authorName: String?,
    @SerializedName("authors") val authors: List<Author>,
    @SerializedName("publisher_id") val publisherId: String,
    @SerializedName("publisher_name") val publisherName: String?,
    @SerializedName("genre_id") val genreId: String?,
    @SerializedName("genre_name") val genreName: String?,
    @SerializedName("series_name") val seriesName: String?,
    @SerializedName("magazine_id") val magazineId: String?,
    @SerializedName("magazine_name") val magazineName: String?,
    @SerializedName("thumbnail") val thumbnail: String,
    val thumbnails: Thumbnails? = null,
    @SerializedName("thumbnail_periodic_square_1") val thumbnailPeriodicSquare1: String? = null,
    @SerializedName("thumbnail_periodic_square_1_background_color") val thumbnailPeriodicSquare1BackgroundColor: String? = null,
    @SerializedName("thumbnail_periodic_square_2") val thumbnailPeriodicSquare2: String? = null,
    @SerializedName("thumbnail_periodic_square_2_background_color") val thumbnailPeriodicSquare2BackgroundColor: String? = null,
    @SerializedName("thumbnail_periodic_landscape_1") val thumbnailPeriodicLandscape1: String? = null,
    @SerializedName("thumbnail_periodic_landscape_1_background_color") val thumbnailPeriodicLandscape1BackgroundColor: String? = null,
    @SerializedName("thumbnail_periodic_landscape_3") val thumbnailPeriodicLandscape3: String? = null,
    @SerializedName("thumbnail_periodic_landscape_3_background_color") val thumbnailPeriodicLandscape3BackgroundColor: String? = null,
    @SerializedName("thumbnail_periodic_landscape_5") val thumbnailPeriodicLandscape5: String? = null,
    @SerializedName("thumbnail_periodic_landscape_5_background_color") val thumbnailPeriodicLandscape5BackgroundColor: String? = null,
    val conclusion: Boolean = false,
    @SerializedName("distribution_count") val distributionCount: Int? = null,
    @SerializedName("distribution_status") val distributionStatus: Int,
    @SerializedName("type") val type: Int,
    @SerializedName("iine_count") val iineCount: Int, // 「いいね」数
    @SerializedName("enable_buy") val enableBuy: Boolean,
    @SerializedName("product_type") val productType: Int,
    @SerializedName("has_mission_sticker") val hasMissionSticker: Boolean,
    @SerializedName("enable_change_way_of_read") val enableChangeWayOfRead: Boolean,
    @SerializedName("enable_ads") val enableAds: Boolean,
    @SerializedName("periodic_description") val periodicDescription: String?,
    @SerializedName("caption") val caption: String?,
    @SerializedName("way_of_read") val wayOfRead: Int,    // How read this product
    @SerializedName("theme_color_main") val themeColorMain: String?,
    @SerializedName("theme_color_sub") val themeColorSub: String?,
    @SerializedName("is_periodic") val isPeriodic: Boolean,
    @SerializedName("expiration_days") val expirationDays: Int? = 0,
    @SerializedName("book_id_one_volume") val bookIdOneVolume: String? = null,
    @SerializedName("comment_count") val commentCount: Int,
    @SerializedName("enable_time_shortening") val enableTimeShortening: Boolean,
    @SerializedName("enable_friend_share") val enableFriendShare: Boolean, // 友達に教えてリアルタイム開放が可能か
    @SerializedName("friend_share_shortened_time") val friendShareShortenedTime: Long? = null, // 友達に教える影響を受け書籍開放することで短縮する時間
    @SerializedName("friend_share_max") val friendShareMax: Int, // 友達に教えて開放最大人数
    @SerializedName("enable_video_reward") val enableVideoReward: Boolean, // 動画広告を見て開放するが可能か
    @SerializedName("video_reward_shorten_time") val videoRewardShortenTime: Long, // 動画広告視聴の影響を受け書籍開放することで短縮する時間
    @SerializedName("enable_video_reward_max_count") val enableVideoRewardMaxCount: Int, // 動画広告を見て開放最大回数
    @SerializedName("can_video_reward") val canVideoReward: Boolean, // 動画広告を見て開放が可能か
    @SerializedName("line_manga_only_type") val lineMangaOnlyType: Int,
    @SerializedName("periodic_campaign_badge_text") val periodicCampaignBadgeText: String,
    @SerializedName("matching_score") val matchingScore: Int? = null,
    @SerializedName("openchat_link") val openChatLink: String,
    @SerializedName("book_permit_start") val bookPermitStart: Date,
    @SerializedName("enable_openchat") val enableOpenChat: Boolean,
    @SerializedName("enable_zero_pass") val enableZeroPass: Boolean,
    @SerializedName("zero_pass_start_at") val zeroPassStartAt: Date? = null,
    @SerializedName("zero_pass_end_at") val zeroPassEndAt: Date? = null,
    @SerializedName("free_count") val freeCount: Int,
    @SerializedName("allow_charge_count") val allowChargeCount: Int,
    @SerializedName("advance_release_count") val advanceReleaseCount: Int,
    @SerializedName("has_full_purchase_books") val hasFullPurchaseBooks: Boolean,
    @SerializedName("has_rental_books") val hasRentalBooks: Boolean,
    @SerializedName("enable_gift_ticket") val enableGiftTicket: Boolean,
    @SerializedName("end_of_waiting_time") val endOfWaitingTime: Long? = 0,
    @SerializedName("waiting_time") val waitingTime: Long? = null,
    @SerializedName("permit_start_of_first_volume") val permitStartOfFirstVolume: Long? = null,
    @SerializedName("permit_end_of_last_volume") val permitEndOfLastVolume: Long? = null,
    @SerializedName("is_completed") val isCompleted: Boolean,
    @SerializedName("is_periodic_campaign") val isPeriodicCampaign: Boolean,
    @SerializedName("is_private_brand") val isPrivateBrand: Boolean,
    @SerializedName("is_no_image") val isNoImage: Boolean,
    @SerializedName("is_daily_free") val isDailyFree: Boolean,
    @SerializedName("is_restricted18") val isRestricted18: Boolean,
    @SerializedName("is_new") val isNew: Boolean,
    @SerializedName("is_line_manga_only") val isLineMangaOnly: Boolean,
    @SerializedName("is_campaign") val isCampaign: Boolean,
    @SerializedName("is_comic") val isComic: Boolean,
    @SerializedName("is_light_novel") val isLightNovel: Boolean,

    /**
     * ログ用のパラメータ
     */
    @SerializedName("log_context") val logContext: Map<String, String> = emptyMap()) :
    Parcelable {

    // Android looks up a static CREATOR field when it rebuilds a Parcelable. @JvmField exposes
    // this companion property as that plain static field rather than hiding it behind a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeriodicProduct> = Creator()
    }

    // Rebuilds instances from a Parcel filled by writeToParcel. It holds no state, so the single
    // instance stored in CREATOR serves every read.
    class Creator : Parcelable.Creator<PeriodicProduct> {
        /**
         * Booleans are read as ints, where any nonzero value means true. authors reads a count and
         * then that many serialized Author objects, so a count of 0 gives an empty list. The Date
         * and Thumbnails casts rely on writeSerializable having stored those types at the same
         * positions, and a null stored for bookPermitStart fails its non-null cast.
         */
        override fun createFromParcel(parcel: Parcel): PeriodicProduct {
            // Named arguments are evaluated in the order written, so each read consumes the next
            // value in exactly the sequence writeToParcel produced, and moving one argument shifts
            // every later read. readString()!! throws if a null string was stored for a non-null
            // property. For a nullable number the first readInt is the presence flag. For example,
            // the ints 1 then 7 give distributionCount 7, while a lone 0 gives null and leaves the
            // next int for distributionStatus.
            return PeriodicProduct(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                reading = parcel.readString()!!,
                explanation = parcel.readString(),
                authorId = parcel.readString()!!,
                authorName = parcel.readString(),
                authors = List(parcel.readInt()) { parcel.readSerializable() as Author}.toList(),
                publisherId = parcel.readString()!!,
                publisherName = parcel.readString(),
                genreId = parcel.readString(),
                genreName = parcel.readString(),
                seriesName = parcel.readString(),
                magazineId = parcel.readString(),
                magazineName = parcel.readString(),
                thumbnail = parcel.readString()!!,
                thumbnails = parcel.readSerializable() as Thumbnails?,
                thumbnailPeriodicSquare1 = parcel.readString(),
                thumbnailPeriodicSquare1BackgroundColor = parcel.readString(),
                thumbnailPeriodicSquare2 = parcel.readString(),
                thumbnailPeriodicSquare2BackgroundColor = parcel.readString(),
                thumbnailPeriodicLandscape1 = parcel.readString(),
                thumbnailPeriodicLandscape1BackgroundColor = parcel.readString(),
                thumbnailPeriodicLandscape3 = parcel.readString(),
                thumbnailPeriodicLandscape3BackgroundColor = parcel.readString(),
                thumbnailPeriodicLandscape5 = parcel.readString(),
                thumbnailPeriodicLandscape5BackgroundColor = parcel.readString(),
                conclusion = parcel.readInt() != 0,
                distributionCount = if(0 == parcel.readInt()) null else parcel.readInt(),
                distributionStatus = parcel.readInt(),
                type = parcel.readInt(),
                iineCount = parcel.readInt(),
                enableBuy = parcel.readInt() != 0,
                productType = parcel.readInt(),
                hasMissionSticker = parcel.readInt() != 0,
                enableChangeWayOfRead = parcel.readInt() != 0,
                enableAds = parcel.readInt() != 0,
                periodicDescription = parcel.readString(),
                caption = parcel.readString(),
                wayOfRead = parcel.readInt(),
                themeColorMain = parcel.readString(),
                themeColorSub = parcel.readString(),
                isPeriodic = parcel.readInt() != 0,
                expirationDays = if(0 == parcel.readInt()) null else parcel.readInt(),
                bookIdOneVolume = parcel.readString(),
                commentCount = parcel.readInt(),
                enableTimeShortening = parcel.readInt() != 0,
                enableFriendShare = parcel.readInt() != 0,
                friendShareShortenedTime = if(0 == parcel.readInt()) null else parcel.readLong(),
                friendShareMax = parcel.readInt(),
                enableVideoReward = parcel.readInt() != 0,
                videoRewardShortenTime = parcel.readLong(),
                enableVideoRewardMaxCount = parcel.readInt(),
                canVideoReward = parcel.readInt() != 0,
                lineMangaOnlyType = parcel.readInt(),
                periodicCampaignBadgeText = parcel.readString()!!,
                matchingScore = if(0 == parcel.readInt()) null else parcel.readInt(),
                openChatLink = parcel.readString()!!,
                bookPermitStart = parcel.readSerializable() as Date,
                enableOpenChat = parcel.readInt() != 0,
                enableZeroPass = parcel.readInt() != 0,
                zeroPassStartAt = parcel.readSerializable() as Date?,
                zeroPassEndAt = parcel.readSerializable() as Date?,
                freeCount = parcel.readInt(),
                allowChargeCount = parcel.readInt(),
                advanceReleaseCount = parcel.readInt(),
                hasFullPurchaseBooks = parcel.readInt() != 0,
                hasRentalBooks = parcel.readInt() != 0,
                enableGiftTicket = parcel.readInt() != 0,
                endOfWaitingTime = if(0 == parcel.readInt()) null else parcel.readLong(),
                waitingTime = if(0 == parcel.readInt()) null else parcel.readLong(),
                permitStartOfFirstVolume = if(0 == parcel.readInt()) null else parcel.readLong(),
                permitEndOfLastVolume = if(0 == parcel.readInt()) null else parcel.readLong(),
                isCompleted = parcel.readInt() != 0,
                isPeriodicCampaign = parcel.readInt() != 0,
                isPrivateBrand = parcel.readInt() != 0,
                isNoImage = parcel.readInt() != 0,
                isDailyFree = parcel.readInt() != 0,
                isRestricted18 = parcel.readInt() != 0,
                isNew = parcel.readInt() != 0,
                isLineMangaOnly = parcel.readInt() != 0,
                isCampaign = parcel.readInt() != 0,
                isComic = parcel.readInt() != 0,
                isLightNovel = parcel.readInt() != 0,
                logContext = parcel.readInt().let { size ->
                    LinkedHashMap<String, String>(size).apply {
                        // The entry count is read first. For a count of 0 the range 0..-1 is
                        // empty, so the map stays empty. The LinkedHashMap is presized to that
                        // count and keeps entries in the order they were written.
                        for (i in 0..size - 1) {
                            // The key is read before its value, matching the k, v order in
                            // writeToParcel.
                            this[parcel.readString()!!] = parcel.readString()!!
                        }
                    }
                })
        }

        /**
         * Lets the framework allocate a typed array for a batch of instances; every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<PeriodicProduct?> {
            return arrayOfNulls(size)
        }

    }

    // True only when distributionStatus is exactly 1; any other value, such as 0 or 2, gives
    // false.
    fun hasDistributed(): Boolean = distributionStatus == 1

    // How much time left of end_of_waiting_time
    val waitingLeftSeconds: Int
        get() {
            // endOfWaitingTime is compared with the clock in seconds, so it is taken as seconds
            // since the epoch. Null and 0 both skip the calculation and give 0.
            if (endOfWaitingTime != null
                && endOfWaitingTime != 0.toLong()) {
                // Integer division drops the milliseconds before the subtraction. With
                // endOfWaitingTime 1700003600 and a clock of 1700000000500 ms, now is 1700000000
                // and the result is 3600. Once the end time has passed, the result goes negative
                // rather than stopping at 0, and it is recomputed on every access.
                return (endOfWaitingTime - System.currentTimeMillis() / 1000).toInt()
            }

            return 0
        }


    // Builds a new mutable Product, assigns the mapped properties onto it inside also, and returns
    // that same object. authorId, authorName, distributionCount, distributionStatus and
    // isRestricted18 are not assigned, so the Product keeps whatever values its no-argument
    // constructor gives them.
    fun toProduct(): Product {
        return Product().also {
            it.id = this.id
            it.name = this.name
            it.reading = this.reading
            it.explanation = this.explanation
            it.authors = this.authors
            it.publisher_id = this.publisherId
            it.publisher_name = this.publisherName
            it.genre_id = this.genreId
            it.genre_name = this.genreName
            it.series_name = this.seriesName
            it.magazine_id = this.magazineId
            it.magazine_name = this.magazineName
            it.thumbnail = this.thumbnail
            it.thumbnails = this.thumbnails
            it.thumbnailPeriodicSquare1 = this.thumbnailPeriodicSquare1
            it.thumbnailPeriodicSquare1BackgroundColor = this.thumbnailPeriodicSquare1BackgroundColor
            it.thumbnailPeriodicSquare2 = this.thumbnailPeriodicSquare2
            it.thumbnailPeriodicSquare2BackgroundColor = this.thumbnailPeriodicSquare2BackgroundColor
            it.thumbnailPeriodicLandscape1 = this.thumbnailPeriodicLandscape1
            it.thumbnailPeriodicLandscape1BackgroundColor = this.thumbnailPeriodicLandscape1BackgroundColor
            it.thumbnailPeriodicLandscape3 = this.thumbnailPeriodicLandscape3
            it.thumbnailPeriodicLandscape3BackgroundColor = this.thumbnailPeriodicLandscape3BackgroundColor
            it.thumbnailPeriodicLandscape5 = this.thumbnailPeriodicLandscape5
            it.thumbnailPeriodicLandscape5BackgroundColor = this.thumbnailPeriodicLandscape5BackgroundColor
            it.conclusion = this.conclusion
            it.type = this.type
            it.iineCount = this.iineCount
            it.enableBuy = this.enableBuy
            it.product_type = this.productType
            it.has_mission_sticker = this.hasMissionSticker
            it.enableChangeWayOfRead = this.enableChangeWayOfRead
            it.enable_ads = this.enableAds
            it.periodic_description = this.periodicDescription
            it.caption = this.caption
            it.wayOfRead = this.wayOfRead
            it.themeColorMain = this.themeColorMain
            it.themeColorSub = this.themeColorSub
            it.is_periodic = this.isPeriodic
            // A null expirationDays becomes 0, so after conversion a null and an explicit 0 look
            // the same.
            it.expirationDays = this.expirationDays ?: 0 // TODO nullableにしてもいい？
            it.bookIdOneVolume = this.bookIdOneVolume
            it.commentCount = this.commentCount
            it.enableTimeShortening = this.enableTimeShortening
            it.enableFriendShare = this.enableFriendShare
            // The Long is narrowed with toInt, which keeps only the low 32 bits, and null becomes
            // 0; for example, 600L becomes 600.
            it.friendShareShortenedTime = this.friendShareShortenedTime?.toInt() ?: 0 // TODO nullableにしてもいい？
            it.friendShareMax = this.friendShareMax
            // On the Product side these three use movie instead of video, and the maximum count
            // lands in maxEnableMovieReward.
            it.enableMovieReward = this.enableVideoReward
            // videoRewardShortenTime is non-null, so it is only narrowed, with no null fallback.
            it.movieRewardShortenTime = this.videoRewardShortenTime.toInt()
            it.maxEnableMovieReward = this.enableVideoRewardMaxCount
            it.canVideoReward = this.canVideoReward
            it.lineMangaOnlyType = this.lineMangaOnlyType
            // periodicCampaignBadgeText lands in campaignBadgeText, a property without the
            // periodic prefix.
            it.campaignBadgeText = this.periodicCampaignBadgeText
            it.matchingScore = this.matchingScore
            it.openchatLink = this.openChatLink
            it.bookPermitStart = this.bookPermitStart
            it.enableOpenchat = this.enableOpenChat
            it.enableZeroPass = this.enableZeroPass
            it.zeroPassStartAt = this.zeroPassStartAt
            it.zeroPassEndAt = this.zeroPassEndAt
            it.freeCount = this.freeCount
            it.allowChargeCount = this.allowChargeCount
            it.advanceReleaseCount = this.advanceReleaseCount
            it.hasFullPurchaseBooks = this.hasFullPurchaseBooks
            it.hasRentalBooks = this.hasRentalBooks
            it.enableGiftTicket = this.enableGiftTicket
            // Like waitingTime on the next line, this value is narrowed with toInt and null
            // becomes 0. The two permit values below are passed through as Long with only the null
            // fallback.
            it.endOfWaitingTime = this.endOfWaitingTime?.toInt() ?: 0 // TODO nullableにしてもいい？
            it.waitingTime = this.waitingTime?.toInt() ?: 0 // TODO nullableにしてもいい？
            it.permitStartOfFirstVolume = this.permitStartOfFirstVolume ?: 0 // TODO nullableにしてもいい？
            it.permitEndOfLastVolume = this.permitEndOfLastVolume ?: 0 // TODO nullableにしてもいい？
            it.isCompleted = this.isCompleted
            it.isPeriodicCampaign = this.isPeriodicCampaign
            it.isPrivateBrand = this.isPrivateBrand
            it.isNoImage = this.isNoImage
            it.isDailyFree = this.isDailyFree
            it.is_new = this.isNew
            it.isLineMangaOnly = this.isLineMangaOnly
            it.isCampaign = this.isCampaign
            it.is_comic = this.isComic
            it.is_light_novel = this.isLightNovel
            it.logContext = this.logContext
        }
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Writes every property in one fixed order, which createFromParcel reads back position by
    // position; flags is never consulted. writeString accepts null, so nullable strings need no
    // presence flag. Nullable Int and Long values, by contrast, get a leading 1 or 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(reading)
        dest.writeString(explanation)
        dest.writeString(authorId)
        dest.writeString(authorName)
        // The count goes first so the reader knows how many Author objects follow. Each Author is
        // written with writeSerializable, in list order.
        dest.writeInt(authors.size)
        authors.forEach {
            dest.writeSerializable(it)
        }
        dest.writeString(publisherId)
        dest.writeString(publisherName)
        dest.writeString(genreId)
        dest.writeString(genreName)
        dest.writeString(seriesName)
        dest.writeString(magazineId)
        dest.writeString(magazineName)
        dest.writeString(thumbnail)
        // thumbnails may be null. writeSerializable records null by itself, so no presence flag
        // precedes it.
        dest.writeSerializable(thumbnails)
        dest.writeString(thumbnailPeriodicSquare1)
        dest.writeString(thumbnailPeriodicSquare1BackgroundColor)
        dest.writeString(thumbnailPeriodicSquare2)
        dest.writeString(thumbnailPeriodicSquare2BackgroundColor)
        dest.writeString(thumbnailPeriodicLandscape1)
        dest.writeString(thumbnailPeriodicLandscape1BackgroundColor)
        dest.writeString(thumbnailPeriodicLandscape3)
        dest.writeString(thumbnailPeriodicLandscape3BackgroundColor)
        dest.writeString(thumbnailPeriodicLandscape5)
        dest.writeString(thumbnailPeriodicLandscape5BackgroundColor)
        // Booleans are stored as 1 or 0 and read back as nonzero-is-true.
        dest.writeInt(if (conclusion) 1 else 0)
        // With a value of 12, distributionCount becomes the two ints 1 and 12; null becomes the
        // single int 0.
        if (distributionCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(distributionCount)
        }
        dest.writeInt(distributionStatus)
        dest.writeInt(type)
        dest.writeInt(iineCount)
        dest.writeInt(if (enableBuy) 1 else 0)
        dest.writeInt(productType)
        dest.writeInt(if (hasMissionSticker) 1 else 0)
        dest.writeInt(if (enableChangeWayOfRead) 1 else 0)
        dest.writeInt(if (enableAds) 1 else 0)
        dest.writeString(periodicDescription)
        dest.writeString(caption)
        dest.writeInt(wayOfRead)
        dest.writeString(themeColorMain)
        dest.writeString(themeColorSub)
        dest.writeInt(if (isPeriodic) 1 else 0)
        // expirationDays defaults to 0 rather than null, so a default instance writes 1 then 0
        // here and reads back as 0, not null.
        if (expirationDays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(expirationDays)
        }
        dest.writeString(bookIdOneVolume)
        dest.writeInt(commentCount)
        dest.writeInt(if (enableTimeShortening) 1 else 0)
        dest.writeInt(if (enableFriendShare) 1 else 0)
        // The value is a Long, so after the Int flag it is written with writeLong, matching the
        // readLong on the reading side.
        if (friendShareShortenedTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(friendShareShortenedTime!!)
        }
        dest.writeInt(friendShareMax)
        dest.writeInt(if (enableVideoReward) 1 else 0)
        // videoRewardShortenTime is non-null, so it is written bare with no flag.
        dest.writeLong(videoRewardShortenTime)
        dest.writeInt(enableVideoRewardMaxCount)
        dest.writeInt(if (canVideoReward) 1 else 0)
        dest.writeInt(lineMangaOnlyType)
        dest.writeString(periodicCampaignBadgeText)
        if (matchingScore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(matchingScore)
        }
        dest.writeString(openChatLink)
        // createFromParcel reads this position back with a non-null Date cast, so it must hold a
        // Date.
        dest.writeSerializable(bookPermitStart)
        dest.writeInt(if (enableOpenChat) 1 else 0)
        dest.writeInt(if (enableZeroPass) 1 else 0)
        // The two zero-pass dates may be null and rely on writeSerializable's own null marking.
        dest.writeSerializable(zeroPassStartAt)
        dest.writeSerializable(zeroPassEndAt)
        dest.writeInt(freeCount)
        dest.writeInt(allowChargeCount)
        dest.writeInt(advanceReleaseCount)
        dest.writeInt(if (hasFullPurchaseBooks) 1 else 0)
        dest.writeInt(if (hasRentalBooks) 1 else 0)
        dest.writeInt(if (enableGiftTicket) 1 else 0)
        // endOfWaitingTime defaults to 0, not null, so a default instance writes flag 1 and then
        // value 0. waitingLeftSeconds treats that 0 the same as null.
        if (endOfWaitingTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(endOfWaitingTime!!)
        }
        if (waitingTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(waitingTime!!)
        }
        if (permitStartOfFirstVolume == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(permitStartOfFirstVolume!!)
        }
        if (permitEndOfLastVolume == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(permitEndOfLastVolume!!)
        }
        dest.writeInt(if (isCompleted) 1 else 0)
        dest.writeInt(if (isPeriodicCampaign) 1 else 0)
        dest.writeInt(if (isPrivateBrand) 1 else 0)
        dest.writeInt(if (isNoImage) 1 else 0)
        dest.writeInt(if (isDailyFree) 1 else 0)
        dest.writeInt(if (isRestricted18) 1 else 0)
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeInt(if (isLineMangaOnly) 1 else 0)
        dest.writeInt(if (isCampaign) 1 else 0)
        dest.writeInt(if (isComic) 1 else 0)
        dest.writeInt(if (isLightNovel) 1 else 0)
        // The size goes first, then each key followed by its value in the map's iteration order.
        // createFromParcel stores them in a LinkedHashMap, so the order is kept on the reading
        // side.
        dest.writeInt(logContext.size)
        for ((k, v) in logContext.entries) {
            dest.writeString(k)
            dest.writeString(v)
        }
    }

    // Compares every constructor property in turn and returns false at the first difference.
    // authors is compared as an ordered list, logContext as a map regardless of entry order, and
    // the Date properties by their time value.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // null fails the is check, so equals(null) is false.
        if (other !is PeriodicProduct) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (reading != other.reading) return false
        if (explanation != other.explanation) return false
        if (authorId != other.authorId) return false
        if (authorName != other.authorName) return false
        if (authors != other.authors) return false
        if (publisherId != other.publisherId) return false
        if (publisherName != other.publisherName) return false
        if (genreId != other.genreId) return false
        if (genreName != other.genreName) return false
        if (seriesName != other.seriesName) return false
        if (magazineId != other.magazineId) return false
        if (magazineName != other.magazineName) return false
        if (thumbnail != other.thumbnail) return false
        if (thumbnails != other.thumbnails) return false
        if (thumbnailPeriodicSquare1 != other.thumbnailPeriodicSquare1) return false
        if (thumbnailPeriodicSquare1BackgroundColor != other.thumbnailPeriodicSquare1BackgroundColor) return false
        if (thumbnailPeriodicSquare2 != other.thumbnailPeriodicSquare2) return false
        if (thumbnailPeriodicSquare2BackgroundColor != other.thumbnailPeriodicSquare2BackgroundColor) return false
        if (thumbnailPeriodicLandscape1 != other.thumbnailPeriodicLandscape1) return false
        if (thumbnailPeriodicLandscape1BackgroundColor != other.thumbnailPeriodicLandscape1BackgroundColor) return false
        if (thumbnailPeriodicLandscape3 != other.thumbnailPeriodicLandscape3) return false
        if (thumbnailPeriodicLandscape3BackgroundColor != other.thumbnailPeriodicLandscape3BackgroundColor) return false
        if (thumbnailPeriodicLandscape5 != other.thumbnailPeriodicLandscape5) return false
        if (thumbnailPeriodicLandscape5BackgroundColor != other.thumbnailPeriodicLandscape5BackgroundColor) return false
        if (conclusion != other.conclusion) return false
        // Nullable numbers compare by value, so null and 0 differ here even though hashCode folds
        // both to 0.
        if (distributionCount != other.distributionCount) return false
        if (distributionStatus != other.distributionStatus) return false
        if (type != other.type) return false
        if (iineCount != other.iineCount) return false
        if (enableBuy != other.enableBuy) return false
        if (productType != other.productType) return false
        if (hasMissionSticker != other.hasMissionSticker) return false
        if (enableChangeWayOfRead != other.enableChangeWayOfRead) return false
        if (enableAds != other.enableAds) return false
        if (periodicDescription != other.periodicDescription) return false
        if (caption != other.caption) return false
        if (wayOfRead != other.wayOfRead) return false
        if (themeColorMain != other.themeColorMain) return false
        if (themeColorSub != other.themeColorSub) return false
        if (isPeriodic != other.isPeriodic) return false
        if (expirationDays != other.expirationDays) return false
        if (bookIdOneVolume != other.bookIdOneVolume) return false
        if (commentCount != other.commentCount) return false
        if (enableTimeShortening != other.enableTimeShortening) return false
        if (enableFriendShare != other.enableFriendShare) return false
        if (friendShareShortenedTime != other.friendShareShortenedTime) return false
        if (friendShareMax != other.friendShareMax) return false
        if (enableVideoReward != other.enableVideoReward) return false
        if (videoRewardShortenTime != other.videoRewardShortenTime) return false
        if (enableVideoRewardMaxCount != other.enableVideoRewardMaxCount) return false
        if (canVideoReward != other.canVideoReward) return false
        if (lineMangaOnlyType != other.lineMangaOnlyType) return false
        if (periodicCampaignBadgeText != other.periodicCampaignBadgeText) return false
        if (matchingScore != other.matchingScore) return false
        if (openChatLink != other.openChatLink) return false
        if (bookPermitStart != other.bookPermitStart) return false
        if (enableOpenChat != other.enableOpenChat) return false
        if (enableZeroPass != other.enableZeroPass) return false
        if (zeroPassStartAt != other.zeroPassStartAt) return false
        if (zeroPassEndAt != other.zeroPassEndAt) return false
        if (freeCount != other.freeCount) return false
        if (allowChargeCount != other.allowChargeCount) return false
        if (advanceReleaseCount != other.advanceReleaseCount) return false
        if (hasFullPurchaseBooks != other.hasFullPurchaseBooks) return false
        if (hasRentalBooks != other.hasRentalBooks) return false
        if (enableGiftTicket != other.enableGiftTicket) return false
        if (endOfWaitingTime != other.endOfWaitingTime) return false
        if (waitingTime != other.waitingTime) return false
        if (permitStartOfFirstVolume != other.permitStartOfFirstVolume) return false
        if (permitEndOfLastVolume != other.permitEndOfLastVolume) return false
        if (isCompleted != other.isCompleted) return false
        if (isPeriodicCampaign != other.isPeriodicCampaign) return false
        if (isPrivateBrand != other.isPrivateBrand) return false
        if (isNoImage != other.isNoImage) return false
        if (isDailyFree != other.isDailyFree) return false
        if (isRestricted18 != other.isRestricted18) return false
        if (isNew != other.isNew) return false
        if (isLineMangaOnly != other.isLineMangaOnly) return false
        if (isCampaign != other.isCampaign) return false
        if (isComic != other.isComic) return false
        if (isLightNovel != other.isLightNovel) return false
        if (logContext != other.logContext) return false

        return true
    }

    // Folds every property that equals checks into one Int: each step multiplies the running
    // result by 31 and adds the next property's hash. Because both methods use the same
    // properties, instances that are equal always hash alike. With an id hash of 5 and a name hash
    // of 7, the first two steps give 5, then 31*5+7 = 162. Int arithmetic wraps on overflow.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + reading.hashCode()
        // Null properties contribute 0.
        result = 31 * result + (explanation?.hashCode() ?: 0)
        result = 31 * result + authorId.hashCode()
        result = 31 * result + (authorName?.hashCode() ?: 0)
        result = 31 * result + authors.hashCode()
        result = 31 * result + publisherId.hashCode()
        result = 31 * result + (publisherName?.hashCode() ?: 0)
        result = 31 * result + (genreId?.hashCode() ?: 0)
        result = 31 * result + (genreName?.hashCode() ?: 0)
        result = 31 * result + (seriesName?.hashCode() ?: 0)
        result = 31 * result + (magazineId?.hashCode() ?: 0)
        result = 31 * result + (magazineName?.hashCode() ?: 0)
        result = 31 * result + thumbnail.hashCode()
        result = 31 * result + (thumbnails?.hashCode() ?: 0)
        result = 31 * result + (thumbnailPeriodicSquare1?.hashCode() ?: 0)
        result = 31 * result + (thumbnailPeriodicSquare1BackgroundColor?.hashCode() ?: 0)
        result = 31 * result + (thumbnailPeriodicSquare2?.hashCode() ?: 0)
        result = 31 * result + (thumbnailPeriodicSquare2BackgroundColor?.hashCode() ?: 0)
        result = 31 * result + (thumbnailPeriodicLandscape1?.hashCode() ?: 0)
        result = 31 * result + (thumbnailPeriodicLandscape1BackgroundColor?.hashCode() ?: 0)
        result = 31 * result + (thumbnailPeriodicLandscape3?.hashCode() ?: 0)
        result = 31 * result + (thumbnailPeriodicLandscape3BackgroundColor?.hashCode() ?: 0)
        result = 31 * result + (thumbnailPeriodicLandscape5?.hashCode() ?: 0)
        result = 31 * result + (thumbnailPeriodicLandscape5BackgroundColor?.hashCode() ?: 0)
        result = 31 * result + conclusion.hashCode()
        // Int properties add their own value directly, since an Int's hash is the Int itself. A
        // null contributes 0, so null and 0 hash alike while equals still tells them apart.
        result = 31 * result + (distributionCount ?: 0)
        result = 31 * result + distributionStatus
        result = 31 * result + type
        result = 31 * result + iineCount
        result = 31 * result + enableBuy.hashCode()
        result = 31 * result + productType
        result = 31 * result + hasMissionSticker.hashCode()
        result = 31 * result + enableChangeWayOfRead.hashCode()
        result = 31 * result + enableAds.hashCode()
        result = 31 * result + (periodicDescription?.hashCode() ?: 0)
        result = 31 * result + (caption?.hashCode() ?: 0)
        result = 31 * result + wayOfRead
        result = 31 * result + (themeColorMain?.hashCode() ?: 0)
        result = 31 * result + (themeColorSub?.hashCode() ?: 0)
        result = 31 * result + isPeriodic.hashCode()
        result = 31 * result + (expirationDays ?: 0)
        result = 31 * result + (bookIdOneVolume?.hashCode() ?: 0)
        result = 31 * result + commentCount
        result = 31 * result + enableTimeShortening.hashCode()
        result = 31 * result + enableFriendShare.hashCode()
        result = 31 * result + (friendShareShortenedTime?.hashCode() ?: 0)
        result = 31 * result + friendShareMax
        result = 31 * result + enableVideoReward.hashCode()
        // Long and Boolean properties go through hashCode: a Long folds its two 32-bit halves
        // together, and a Boolean maps to one fixed constant per value.
        result = 31 * result + videoRewardShortenTime.hashCode()
        result = 31 * result + enableVideoRewardMaxCount
        result = 31 * result + canVideoReward.hashCode()
        result = 31 * result + lineMangaOnlyType
        result = 31 * result + periodicCampaignBadgeText.hashCode()
        result = 31 * result + (matchingScore ?: 0)
        result = 31 * result + openChatLink.hashCode()
        result = 31 * result + bookPermitStart.hashCode()
        result = 31 * result + enableOpenChat.hashCode()
        result = 31 * result + enableZeroPass.hashCode()
        result = 31 * result + (zeroPassStartAt?.hashCode() ?: 0)
        result = 31 * result + (zeroPassEndAt?.hashCode() ?: 0)
        result = 31 * result + freeCount
        result = 31 * result + allowChargeCount
        result = 31 * result + advanceReleaseCount
        result = 31 * result + hasFullPurchaseBooks.hashCode()
        result = 31 * result + hasRentalBooks.hashCode()
        result = 31 * result + enableGiftTicket.hashCode()
        result = 31 * result + (endOfWaitingTime?.hashCode() ?: 0)
        result = 31 * result + (waitingTime?.hashCode() ?: 0)
        result = 31 * result + (permitStartOfFirstVolume?.hashCode() ?: 0)
        result = 31 * result + (permitEndOfLastVolume?.hashCode() ?: 0)
        result = 31 * result + isCompleted.hashCode()
        result = 31 * result + isPeriodicCampaign.hashCode()
        result = 31 * result + isPrivateBrand.hashCode()
        result = 31 * result + isNoImage.hashCode()
        result = 31 * result + isDailyFree.hashCode()
        result = 31 * result + isRestricted18.hashCode()
        result = 31 * result + isNew.hashCode()
        result = 31 * result + isLineMangaOnly.hashCode()
        result = 31 * result + isCampaign.hashCode()
        result = 31 * result + isComic.hashCode()
        result = 31 * result + isLightNovel.hashCode()
        // A map's hash is the sum of its entries' hashes, so it does not depend on entry order,
        // matching the order-free map comparison in equals.
        result = 31 * result + logContext.hashCode()
        return result
    }

}
