/*
 * Holds one product record whose fields map to JSON keys through Gson SerializedName annotations
 * or through the field names themselves, and which can be written with Java serialization. equals,
 * hashCode and toString all cover the same fields and leave out author_name, logContext and
 * is_read. The helper methods derive display values from the raw fields: a joined author label, a
 * theme color pushed away from extremes for contrast, a tag string resource, the seconds of
 * waiting left, and rounded or half-star ratings. isFreeReading combines this product's waiting
 * deadline and gift-ticket flag with the state of a given Book.
 */
package jp.quatenex.linemanga.android.data;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.extensions.BookExtensionsKt;
import jp.quatenex.linemanga.android.data.extensions.FloatExtensionsKt;
import jp.quatenex.linemanga.android.data.reward.RewardPromotion;
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;

/**
 * Because the class is Serializable, every non-transient field's runtime value must itself be
 * serializable. That covers the nested Author, Thumbnails, RewardPromotion, MissionSticker,
 * RankingInfo and ThumbnailBelt objects, the List and the Map; otherwise writing the object throws
 * NotSerializableException. All fields are public and mutable, so any holder of the object can
 * change them.
 */
public class Product implements Serializable {
    /**
     * These are the values 1 to 4 of lineMangaOnlyType, the same numbers that getTagStringRes
     * switches on as literals; any other value yields resource id 0 there.
     */
    private static final int LINE_MANGA_ONLY_TYPE_ORIGINAL = 1;
    private static final int LINE_MANGA_ONLY_TYPE_EXCLUSIVE = 2;
    private static final int LINE_MANGA_ONLY_TYPE_PRE_RELEASE = 3;
    private static final int LINE_MANGA_ONLY_TYPE_TRIAL = 4;
    /**
     * A fixed ID stops Java serialization from deriving one from the class shape. A stream written
     * with a different ID fails to read with InvalidClassException.
     */
    private static final long serialVersionUID = 8531245737641223335L;

    @SerializedName("cursor")
    public String cursor;

    /**
     * Boxed, so a missing or null JSON value stays null instead of becoming 0. It is public for
     * tests and is also exposed through getDistributionCount and setDistributionCount.
     */
    @VisibleForTesting
    @SerializedName("distribution_count")
    public Integer distribution_count;

    /**
     * Gson matches fields without SerializedName under their own names, so snake_case names such
     * as publisher_id read the key with the same spelling. Renaming such a field changes which
     * JSON key fills it.
     */
    public String id;
    public int type;
    public String name;
    public String explanation;
    /**
     * May be null or empty, and getFirstAuthor and getAllAuthorName both test it with
     * CollectionUtils.isEmpty before use. Elements may also be null; getAllAuthorName skips those,
     * while getFirstAuthor can return one.
     */
    public List<Author> authors;
    /** Author names as one string, for items that carry no author list. */
    @SerializedName("author_name")
    public String author_name;
    public String publisher_id;
    public String publisher_name;
    public String magazine_id;
    public String magazine_name;
    public String genre_id;
    public String genre_name;

    /**
     * Primitive flags like this one stay false when the key is absent, since Gson leaves the field
     * at its default.
     */
    @SerializedName("has_new_book")
    public boolean hasNewBook;


    @SerializedName("is_subscribed")
    public boolean isSubScribed;
    public boolean is_new;
    public boolean has_new_episode;


    @SerializedName("is_completed")
    public boolean isCompleted;
    @SerializedName("is_periodic_campaign")
    public boolean isPeriodicCampaign;

    @SerializedName("is_line_manga_only")
    public boolean isLineMangaOnly;
    @SerializedName("line_manga_only_type")
    public int lineMangaOnlyType;

    /**
     * Boxed Integer, so null marks an absent score, unlike the primitive counters, which read 0.
     */
    @SerializedName("matching_score")
    public Integer matchingScore;

    @SerializedName("book_permit_start")
    public Date bookPermitStart;

    @SerializedName("update_type")
    public int updateType;

    @SerializedName("allow_charge_count")
    public int allowChargeCount;

    @SerializedName("advance_release_count")
    public int advanceReleaseCount;

    @SerializedName("is_daily_free")
    public boolean isDailyFree;

    @SerializedName("has_full_purchase_books")
    public boolean hasFullPurchaseBooks;
    @SerializedName("has_rental_books")
    public boolean hasRentalBooks;

    @SerializedName("enable_zero_pass")
    public boolean enableZeroPass;
    @SerializedName("zero_pass_start_at")
    public Date zeroPassStartAt;
    @SerializedName("zero_pass_end_at")
    public Date zeroPassEndAt;

    @SerializedName("reward_promotion")
    public RewardPromotion rewardPromotion;

    @SerializedName("is_release_date")
    public boolean isReleaseDate;

    /**
     * Marked transient, so both Java serialization and Gson's default exclusion skip it, and a
     * copy read back holds null. It is still compared in equals and hashCode, so a product and its
     * deserialized copy differ while this is set.
     */
    public transient Boolean isGiftTicketReceived;

    /**
     * The plain field name ranking is the JSON key. The field stays null when that key is absent,
     * so readers must check for null.
     */
    @Nullable
    public RankingInfo ranking = null;

    /**
     * Starts as ThumbnailBelt.NO_BELT, so a product whose JSON lacks the key still has a belt
     * value. Gson keeps this initializer because it builds the object through the implicit no-arg
     * constructor.
     */
    @SerializedName("thumbnail_belt")
    public ThumbnailBelt thumbnailBelt = ThumbnailBelt.NO_BELT;

    public String thumbnail;
    public Thumbnails thumbnails;
    public boolean conclusion;
    public boolean is_periodic;
    @SerializedName("is_no_image")
    public boolean isNoImage = false;
    public boolean has_mission_sticker;
    public boolean is_light_novel;
    public boolean is_comic;
    @SerializedName("is_private_brand")
    public boolean isPrivateBrand;
    @SerializedName("is_campaign")
    public boolean isCampaign;
    @SerializedName("enable_openchat")
    public boolean enableOpenchat = false;
    @SerializedName("openchat_link")
    public String openchatLink = null;
    @SerializedName("modify_date")
    public Date modifyDate;
    @SerializedName("valuation_count")
    public int valuationCount;
    /**
     * Read by getRoundedValuation and getFloorValuation. equals compares it with Float.compare, so
     * NaN matches NaN and 0.0f differs from -0.0f, the same rule Float.hashCode follows inside
     * Objects.hash.
     */
    public float valuation;
    public String series_name;
    @SerializedName("sample_book_id_one_volume")
    public String sampleBookIdOneVolume;
    /**
     * Starts true, so a product without enable_buy in its JSON has this flag set. isNoImage and
     * enableOpenchat keep their false initializers in the same way.
     */
    @SerializedName("enable_buy")
    public boolean enableBuy = true;
    public boolean enable_ads;
    public String reading;

    public int product_type;

    @SerializedName("campaign_started_on")
    public String campaignStartedOn;
    @SerializedName("campaign_finished_on")
    public String campaignFinishedOn;

    @SerializedName("campaign")
    @Nullable
    public String campaign;

    @SerializedName("campaign_book_count")
    public int campaignBookCount;

    /**
     * The JSON key is commend_count while the field is named commentCount; only the annotation
     * string decides which key is read.
     */
    @SerializedName("commend_count")
    public int commentCount;
    @SerializedName("iine_count")
    public int iineCount;
    @SerializedName("way_of_read")
    public int wayOfRead;

    /**
     * Public for tests. The initial value 1 survives when the key is missing, for the same
     * no-arg-constructor reason as thumbnailBelt.
     */
    @SerializedName("distribution_status")
    @VisibleForTesting
    public int distributionStatus = 1;
    public String periodic_description;
    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("book_id_one_volume")
    public String bookIdOneVolume;
    /**
     * Boxed Boolean, giving three states: true, false, or null when the key is absent.
     */
    @SerializedName("enable_change_way_of_read")
    public Boolean enableChangeWayOfRead;
    public String caption;
    @SerializedName("theme_color_main")
    public String themeColorMain;
    @SerializedName("theme_color_sub")
    public String themeColorSub;
    @SerializedName("waiting_time")
    public int waitingTime;
    /**
     * A deadline in seconds since the epoch, compared with the clock in getWaitingLeftSecond. A
     * value of 0 is treated as no wait and yields 0 seconds left.
     */
    @SerializedName("end_of_waiting_time")
    public int endOfWaitingTime;
    @SerializedName("expiration_days")
    public int expirationDays;
    @SerializedName("thumbnail_periodic_square_1")
    public String thumbnailPeriodicSquare1;
    @SerializedName("thumbnail_periodic_square_1_background_color")
    public String thumbnailPeriodicSquare1BackgroundColor;
    @SerializedName("thumbnail_periodic_square_2")
    public String thumbnailPeriodicSquare2;
    @SerializedName("thumbnail_periodic_square_2_background_color")
    public String thumbnailPeriodicSquare2BackgroundColor;
    @SerializedName("thumbnail_periodic_landscape_1")
    public String thumbnailPeriodicLandscape1;
    @SerializedName("thumbnail_periodic_landscape_1_background_color")
    public String thumbnailPeriodicLandscape1BackgroundColor;
    @SerializedName("thumbnail_periodic_landscape_3")
    public String thumbnailPeriodicLandscape3;
    @SerializedName("thumbnail_periodic_landscape_3_background_color")
    public String thumbnailPeriodicLandscape3BackgroundColor;
    @SerializedName("thumbnail_periodic_landscape_5")
    public String thumbnailPeriodicLandscape5;
    @SerializedName("thumbnail_periodic_landscape_5_background_color")
    public String thumbnailPeriodicLandscape5BackgroundColor;
    @SerializedName("permit_end_of_last_volume")
    public long permitEndOfLastVolume;
    @SerializedName("enable_time_shortening")
    public boolean enableTimeShortening;
    @SerializedName("enable_friend_share")
    public boolean enableFriendShare;
    /**
     * Several reward fields read JSON keys that say video where the field says movie, for example
     * enable_video_reward and enable_video_reward_max_count. Search by the key when tracing server
     * data.
     */
    @SerializedName("enable_video_reward")
    public boolean enableMovieReward;
    @SerializedName("can_video_reward")
    public boolean canVideoReward;
    @SerializedName("enable_video_reward_max_count")
    public int maxEnableMovieReward;
    @SerializedName("video_reward_shorten_time")
    public int movieRewardShortenTime;
    @SerializedName("friend_share_shortened_time")
    public int friendShareShortenedTime;
    @SerializedName("friend_share_max")
    public int friendShareMax;
    @SerializedName("periodic_campaign_badge_text")
    public String campaignBadgeText;
    @SerializedName("enable_gift_ticket")
    public boolean enableGiftTicket;
    @SerializedName("permit_start_of_first_volume")
    public long permitStartOfFirstVolume;

    @SerializedName("free_count")
    public int freeCount;
    /**
     * A product-level flag: when it is true, isFreeReading returns true for every book passed to
     * it, whatever that book's own state.
     */
    @SerializedName("allow_charge_by_gift_ticket")
    public boolean allowChargeByGiftTicket;

    /**
     * isOriginal turns this into a BadgeType through BadgeType.valueOf.
     */
    @SerializedName("badge_type")
    public int badgeType;

    @SerializedName("expiration_term")
    public int expirationTerm;
    /**
     * Boxed, so it is null when absent, while last_volume below is a primitive that reads 0.
     */
    @SerializedName("last_episode_volume")
    public Integer lastEpisodeVolume;

    @SerializedName("review_count")
    public int reviewCount;

    public String brief;

    @SerializedName("mission_sticker")
    public MissionSticker missionSticker;

    /**
     * Left out of equals, hashCode and toString, so products that differ only in this map compare
     * equal and print alike.
     */
    @SerializedName("log_context")
    public Map<String, String> logContext;

    /**
     * Has no SerializedName, so its JSON key is the camelCase name bookName.
     */
    public String bookName;
    public int last_volume;
    /**
     * Transient like isGiftTicketReceived: neither Java serialization nor Gson's default handling
     * touches it, yet it is part of equals and hashCode.
     */
    public transient Date permitEnd;

    /**
     * Compares every field except author_name, logContext and is_read. Because it uses instanceof,
     * subclasses can compare equal too. Nested objects are compared through their own equals, and
     * Objects.equals treats two nulls as equal. A field added here must also go into hashCode, or
     * equal products could hash differently.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Product)) return false;
        Product product = (Product) o;
        return type == product.type &&
                conclusion == product.conclusion &&
                is_periodic == product.is_periodic &&
                isNoImage == product.isNoImage &&
                has_mission_sticker == product.has_mission_sticker &&
                is_light_novel == product.is_light_novel &&
                is_comic == product.is_comic &&
                isPrivateBrand == product.isPrivateBrand &&
                isCampaign == product.isCampaign &&
                enableOpenchat == product.enableOpenchat &&
                valuationCount == product.valuationCount &&
                Float.compare(product.valuation, valuation) == 0 &&
                enableBuy == product.enableBuy &&
                enable_ads == product.enable_ads &&
                product_type == product.product_type &&
                campaignBookCount == product.campaignBookCount &&
                isSubScribed == product.isSubScribed &&
                is_new == product.is_new &&
                has_new_episode == product.has_new_episode &&
                iineCount == product.iineCount &&
                commentCount == product.commentCount &&
                wayOfRead == product.wayOfRead &&
                distributionStatus == product.distributionStatus &&
                waitingTime == product.waitingTime &&
                endOfWaitingTime == product.endOfWaitingTime &&
                expirationDays == product.expirationDays &&
                permitEndOfLastVolume == product.permitEndOfLastVolume &&
                enableTimeShortening == product.enableTimeShortening &&
                enableFriendShare == product.enableFriendShare &&
                enableMovieReward == product.enableMovieReward &&
                canVideoReward == product.canVideoReward &&
                maxEnableMovieReward == product.maxEnableMovieReward &&
                movieRewardShortenTime == product.movieRewardShortenTime &&
                friendShareShortenedTime == product.friendShareShortenedTime &&
                friendShareMax == product.friendShareMax &&
                isCompleted == product.isCompleted &&
                isPeriodicCampaign == product.isPeriodicCampaign &&
                isLineMangaOnly == product.isLineMangaOnly &&
                lineMangaOnlyType == product.lineMangaOnlyType &&
                updateType == product.updateType &&
                allowChargeCount == product.allowChargeCount &&
                advanceReleaseCount == product.advanceReleaseCount &&
                isDailyFree == product.isDailyFree &&
                hasFullPurchaseBooks == product.hasFullPurchaseBooks &&
                hasRentalBooks == product.hasRentalBooks &&
                enableZeroPass == product.enableZeroPass &&
                enableGiftTicket == product.enableGiftTicket &&
                permitStartOfFirstVolume == product.permitStartOfFirstVolume &&
                freeCount == product.freeCount &&
                badgeType == product.badgeType &&
                allowChargeByGiftTicket == product.allowChargeByGiftTicket &&
                expirationTerm == product.expirationTerm &&
                last_volume == product.last_volume &&
                reviewCount == product.reviewCount &&
                isReleaseDate == product.isReleaseDate &&
                hasNewBook == product.hasNewBook &&
                Objects.equals(id, product.id) &&
                Objects.equals(name, product.name) &&
                Objects.equals(explanation, product.explanation) &&
                Objects.equals(authors, product.authors) &&
                Objects.equals(publisher_id, product.publisher_id) &&
                Objects.equals(publisher_name, product.publisher_name) &&
                Objects.equals(magazine_id, product.magazine_id) &&
                Objects.equals(magazine_name, product.magazine_name) &&
                Objects.equals(genre_id, product.genre_id) &&
                Objects.equals(genre_name, product.genre_name) &&
                Objects.equals(thumbnail, product.thumbnail) &&
                Objects.equals(thumbnails, product.thumbnails) &&
                Objects.equals(openchatLink, product.openchatLink) &&
                Objects.equals(modifyDate, product.modifyDate) &&
                Objects.equals(series_name, product.series_name) &&
                Objects.equals(sampleBookIdOneVolume, product.sampleBookIdOneVolume) &&
                Objects.equals(reading, product.reading) &&
                Objects.equals(campaignStartedOn, product.campaignStartedOn) &&
                Objects.equals(campaignFinishedOn, product.campaignFinishedOn) &&
                Objects.equals(periodic_description, product.periodic_description) &&
                Objects.equals(distribution_count, product.distribution_count) &&
                Objects.equals(backgroundColor, product.backgroundColor) &&
                Objects.equals(bookIdOneVolume, product.bookIdOneVolume) &&
                Objects.equals(caption, product.caption) &&
                Objects.equals(themeColorMain, product.themeColorMain) &&
                Objects.equals(themeColorSub, product.themeColorSub) &&
                Objects.equals(thumbnailPeriodicSquare1, product.thumbnailPeriodicSquare1) &&
                Objects.equals(thumbnailPeriodicSquare1BackgroundColor, product.thumbnailPeriodicSquare1BackgroundColor) &&
                Objects.equals(thumbnailPeriodicSquare2, product.thumbnailPeriodicSquare2) &&
                Objects.equals(thumbnailPeriodicSquare2BackgroundColor, product.thumbnailPeriodicSquare2BackgroundColor) &&
                Objects.equals(thumbnailPeriodicLandscape1, product.thumbnailPeriodicLandscape1) &&
                Objects.equals(thumbnailPeriodicLandscape1BackgroundColor, product.thumbnailPeriodicLandscape1BackgroundColor) &&
                Objects.equals(thumbnailPeriodicLandscape3, product.thumbnailPeriodicLandscape3) &&
                Objects.equals(thumbnailPeriodicLandscape3BackgroundColor, product.thumbnailPeriodicLandscape3BackgroundColor) &&
                Objects.equals(thumbnailPeriodicLandscape5, product.thumbnailPeriodicLandscape5) &&
                Objects.equals(thumbnailPeriodicLandscape5BackgroundColor, product.thumbnailPeriodicLandscape5BackgroundColor) &&
                Objects.equals(enableChangeWayOfRead, product.enableChangeWayOfRead) &&
                Objects.equals(campaignBadgeText, product.campaignBadgeText) &&
                Objects.equals(matchingScore, product.matchingScore) &&
                Objects.equals(cursor, product.cursor) &&
                Objects.equals(bookPermitStart, product.bookPermitStart) &&
                Objects.equals(zeroPassStartAt, product.zeroPassStartAt) &&
                Objects.equals(zeroPassEndAt, product.zeroPassEndAt) &&
                Objects.equals(rewardPromotion, product.rewardPromotion) &&
                Objects.equals(campaign, product.campaign) &&
                Objects.equals(lastEpisodeVolume, product.lastEpisodeVolume) &&
                Objects.equals(brief, product.brief) &&
                Objects.equals(missionSticker, product.missionSticker) &&
                Objects.equals(bookName, product.bookName) &&
                Objects.equals(permitEnd, product.permitEnd) &&
                Objects.equals(isGiftTicketReceived, product.isGiftTicketReceived) &&
                Objects.equals(ranking, product.ranking) &&
                Objects.equals(thumbnailBelt, product.thumbnailBelt);
    }

    @Override
    public String toString() {
        // Prints the same field set that equals compares, in a different order. String fields are
        // wrapped in single quotes and numbers and flags are not; nested objects print through
        // their own toString, and null prints as null.
        return "Product{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", explanation='" + explanation + '\'' +
                ", authors=" + authors +
                ", publisher_id='" + publisher_id + '\'' +
                ", publisher_name='" + publisher_name + '\'' +
                ", magazine_id='" + magazine_id + '\'' +
                ", magazine_name='" + magazine_name + '\'' +
                ", genre_id='" + genre_id + '\'' +
                ", genre_name='" + genre_name + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", thumbnails=" + thumbnails +
                ", hasNewBook=" + hasNewBook +
                ", conclusion=" + conclusion +
                ", is_periodic=" + is_periodic +
                ", isNoImage=" + isNoImage +
                ", has_mission_sticker=" + has_mission_sticker +
                ", is_light_novel=" + is_light_novel +
                ", is_comic=" + is_comic +
                ", isPrivateBrand=" + isPrivateBrand +
                ", isCampaign=" + isCampaign +
                ", enableOpenchat=" + enableOpenchat +
                ", openchatLink='" + openchatLink + '\'' +
                ", modifyDate=" + modifyDate +
                ", valuationCount=" + valuationCount +
                ", valuation=" + valuation +
                ", series_name='" + series_name + '\'' +
                ", sampleBookIdOneVolume='" + sampleBookIdOneVolume + '\'' +
                ", enableBuy=" + enableBuy +
                ", enable_ads=" + enable_ads +
                ", reading='" + reading + '\'' +
                ", product_type=" + product_type +
                ", campaignStartedOn='" + campaignStartedOn + '\'' +
                ", campaignFinishedOn='" + campaignFinishedOn + '\'' +
                ", campaignBookCount=" + campaignBookCount +
                ", periodic_description='" + periodic_description + '\'' +
                ", isSubScribed=" + isSubScribed +
                ", is_new=" + is_new +
                ", has_new_episode=" + has_new_episode +
                ", iineCount=" + iineCount +
                ", commentCount=" + commentCount +
                ", wayOfRead=" + wayOfRead +
                ", distribution_count=" + distribution_count +
                ", distributionStatus=" + distributionStatus +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", bookIdOneVolume='" + bookIdOneVolume + '\'' +
                ", caption='" + caption + '\'' +
                ", themeColorMain='" + themeColorMain + '\'' +
                ", themeColorSub='" + themeColorSub + '\'' +
                ", waitingTime=" + waitingTime +
                ", endOfWaitingTime=" + endOfWaitingTime +
                ", expirationDays=" + expirationDays +
                ", thumbnailPeriodicSquare1='" + thumbnailPeriodicSquare1 + '\'' +
                ", thumbnailPeriodicSquare1BackgroundColor='" + thumbnailPeriodicSquare1BackgroundColor + '\'' +
                ", thumbnailPeriodicSquare2='" + thumbnailPeriodicSquare2 + '\'' +
                ", thumbnailPeriodicSquare2BackgroundColor='" + thumbnailPeriodicSquare2BackgroundColor + '\'' +
                ", thumbnailPeriodicLandscape1='" + thumbnailPeriodicLandscape1 + '\'' +
                ", thumbnailPeriodicLandscape1BackgroundColor='" + thumbnailPeriodicLandscape1BackgroundColor + '\'' +
                ", thumbnailPeriodicLandscape3='" + thumbnailPeriodicLandscape3 + '\'' +
                ", thumbnailPeriodicLandscape3BackgroundColor='" + thumbnailPeriodicLandscape3BackgroundColor + '\'' +
                ", thumbnailPeriodicLandscape5='" + thumbnailPeriodicLandscape5 + '\'' +
                ", thumbnailPeriodicLandscape5BackgroundColor='" + thumbnailPeriodicLandscape5BackgroundColor + '\'' +
                ", permitEndOfLastVolume=" + permitEndOfLastVolume +
                ", enableTimeShortening=" + enableTimeShortening +
                ", enableFriendShare=" + enableFriendShare +
                ", enableMovieReward=" + enableMovieReward +
                ", canVideoReward=" + canVideoReward +
                ", maxEnableMovieReward=" + maxEnableMovieReward +
                ", movieRewardShortenTime=" + movieRewardShortenTime +
                ", friendShareShortenedTime=" + friendShareShortenedTime +
                ", friendShareMax=" + friendShareMax +
                ", enableChangeWayOfRead=" + enableChangeWayOfRead +
                ", isCompleted=" + isCompleted +
                ", isPeriodicCampaign=" + isPeriodicCampaign +
                ", campaignBadgeText='" + campaignBadgeText + '\'' +
                ", isLineMangaOnly=" + isLineMangaOnly +
                ", lineMangaOnlyType=" + lineMangaOnlyType +
                ", matchingScore=" + matchingScore +
                ", cursor='" + cursor + '\'' +
                ", bookPermitStart=" + bookPermitStart +
                ", updateType=" + updateType +
                ", allowChargeCount=" + allowChargeCount +
                ", advanceReleaseCount=" + advanceReleaseCount +
                ", isDailyFree=" + isDailyFree +
                ", hasFullPurchaseBooks=" + hasFullPurchaseBooks +
                ", hasRentalBooks=" + hasRentalBooks +
                ", enableZeroPass=" + enableZeroPass +
                ", zeroPassStartAt=" + zeroPassStartAt +
                ", zeroPassEndAt=" + zeroPassEndAt +
                ", rewardPromotion=" + rewardPromotion +
                ", enableGiftTicket=" + enableGiftTicket +
                ", permitStartOfFirstVolume=" + permitStartOfFirstVolume +
                ", freeCount=" + freeCount +
                ", badgeType=" + badgeType +
                ", campaign='" + campaign + '\'' +
                ", allowChargeByGiftTicket=" + allowChargeByGiftTicket +
                ", expirationTerm=" + expirationTerm +
                ", last_volume=" + last_volume +
                ", lastEpisodeVolume=" + lastEpisodeVolume +
                ", reviewCount=" + reviewCount +
                ", brief='" + brief + '\'' +
                ", missionSticker=" + missionSticker +
                ", bookName='" + bookName + '\'' +
                ", permitEnd=" + permitEnd +
                ", isReleaseDate=" + isReleaseDate +
                ", isGiftTicketReceived=" + isGiftTicketReceived +
                ", ranking=" + ranking +
                ", thumbnailBelt=" + thumbnailBelt +
                '}';
    }

    @Override
    public int hashCode() {
        // Hashes exactly the field set that equals uses, so equal products give equal hashes.
        // Objects.hash boxes every primitive into a new array on each call. Because every field is
        // public and mutable, changing one after the product is stored in a HashSet or used as a
        // HashMap key changes its hash, and the entry can no longer be found.
        return Objects.hash(id, type, name, explanation, authors, publisher_id, publisher_name,
                magazine_id, magazine_name, genre_id, genre_name, thumbnail, thumbnails,
                hasNewBook, conclusion, is_periodic, isNoImage, has_mission_sticker, is_light_novel,
                is_comic, isPrivateBrand, isCampaign, enableOpenchat, openchatLink, modifyDate,
                valuationCount, valuation, series_name, sampleBookIdOneVolume, enableBuy, enable_ads,
                reading, product_type, campaignStartedOn, campaignFinishedOn, campaignBookCount,
                periodic_description, isSubScribed, is_new, has_new_episode, iineCount, commentCount,
                wayOfRead, distribution_count, distributionStatus, backgroundColor,
                bookIdOneVolume, caption, themeColorMain, themeColorSub, waitingTime, endOfWaitingTime,
                expirationDays, thumbnailPeriodicSquare1, thumbnailPeriodicSquare1BackgroundColor,
                thumbnailPeriodicSquare2, thumbnailPeriodicSquare2BackgroundColor,
                thumbnailPeriodicLandscape1, thumbnailPeriodicLandscape1BackgroundColor,
                thumbnailPeriodicLandscape3, thumbnailPeriodicLandscape3BackgroundColor,
                thumbnailPeriodicLandscape5, thumbnailPeriodicLandscape5BackgroundColor, permitEndOfLastVolume,
                enableTimeShortening, enableFriendShare, enableMovieReward, canVideoReward, maxEnableMovieReward,
                movieRewardShortenTime, friendShareShortenedTime, friendShareMax,
                enableChangeWayOfRead, isCompleted, isPeriodicCampaign, campaignBadgeText, isLineMangaOnly, lineMangaOnlyType,
                matchingScore, cursor, bookPermitStart, updateType, allowChargeCount, advanceReleaseCount,
                isDailyFree, hasFullPurchaseBooks, hasRentalBooks, enableZeroPass, zeroPassStartAt, zeroPassEndAt, rewardPromotion,
                enableGiftTicket, permitStartOfFirstVolume, freeCount, badgeType, campaign,
                allowChargeByGiftTicket, expirationTerm, last_volume, lastEpisodeVolume, reviewCount, brief,
                missionSticker, bookName, permitEnd, isReleaseDate, isGiftTicketReceived, ranking, thumbnailBelt);
    }

    /**
     * True only when BadgeType.valueOf maps badgeType to ORIGINAL; the mapping itself lives in
     * BadgeType.
     */
    public boolean isOriginal() {
        return BadgeType.valueOf(badgeType) == BadgeType.ORIGINAL;
    }

    /**
     * Returns null for a null or empty list; otherwise it returns the first element as stored,
     * which can itself be null.
     */
    public Author getFirstAuthor() {
        return CollectionUtils.isEmpty(authors) ? null : authors.get(0);
    }

    /**
     * Joins the names with the middle dot "・".
     */
    public String getAllAuthorName() {
        return getAllAuthorName("・");
    }

    /**
     * Skips null authors and null names, and appends delim only once the builder already holds
     * text. Example: the names "A", null, "B" give "A・B". Because the check looks at the built
     * text, a leading empty name adds nothing: "", "B" gives "B", while "A", "" gives "A・". A null
     * or empty list returns "".
     */
    public String getAllAuthorName(@NonNull String delim) {
        StringBuilder authorLabel = new StringBuilder();
        if (!CollectionUtils.isEmpty(authors)) {
            for (Author a : authors) {
                if (a != null && a.getName() != null) {
                    if (!TextUtils.isEmpty(authorLabel)) {
                        authorLabel.append(delim);
                    }
                    authorLabel.append(a.getName());
                }
            }
        }
        return authorLabel.toString();
    }

    /**
     * As a background, very dark colors become #666666; as a foreground, very light ones become
     * #cccccc. With no theme color set, it returns white for a background and black for a
     * foreground.
     */
    public int getThemeColorMain(boolean background) {
        if (TextUtils.isEmpty(themeColorMain)) {
            return Color.parseColor(background ? "#ffffff" : "#000000");
        }

        // This parse sits outside any try, so a non-empty string that Color.parseColor cannot read
        // throws IllegalArgumentException to the caller.
        int result = Color.parseColor(themeColorMain);

        // Shifts bind tighter than &, so each line computes (result >> n) & 0xFF and extracts one
        // channel; the alpha byte is ignored.
        int red = result >> 16 & 0xFF;
        int green = result >> 8 & 0xFF;
        int blue = result & 0xFF;
        // Computes luma with the 0.299, 0.587 and 0.114 weights, giving a range of 0 to 255.
        // Example: #0000ff gives 0.114 * 255, about 29.1.
        float y = 0.299f * red + 0.587f * green + 0.114f * blue;
        if (background) {
            // && binds before ||, so the test reads (gray and red below 51) or y below 51. As a
            // background, #0000ff falls under y < 51 and becomes #666666, while #404040, with y
            // 64, is kept.
            if (red == green && green == blue && red < 51 || y < 51) {
                try {
                    result = Color.parseColor("#666666");
                } catch (Exception e) {
                    // 失敗
                }
            }
        } else {
            try {
                // The mirror test for foreground text: yellow #ffff00 has y of about 76.2 + 149.7
                // = 225.9, above 205, so it becomes #cccccc, while #c0c0c0, with y 192, is kept.
                if (red == green && green == blue && red > 205 || y > 205) {
                    result = Color.parseColor("#cccccc");
                }
            } catch (Exception e) {
                // 失敗
            }
        }

        return result;
    }

    @StringRes
    public int getTagStringRes() {
        // Stays 0 for any lineMangaOnlyType outside 1 to 4. Android never uses 0 as a valid
        // resource id, so callers must check for 0 before resolving the string.
        int resourceId = 0;
        // The case labels are the values of the LINE_MANGA_ONLY_TYPE constants written as
        // literals, so changing a constant does not change this switch.
        switch (lineMangaOnlyType) {
            case 1:
                resourceId = R.string.periodic_list_item_tag_1;
                break;
            case 2:
                resourceId = R.string.periodic_list_item_tag_2;
                break;
            case 3:
                resourceId = R.string.periodic_list_item_tag_3;
                break;
            case 4:
                resourceId = R.string.periodic_list_item_tag_4;
                break;
        }
        return resourceId;
    }

    /**
     * Returns the seconds until endOfWaitingTime, which go negative once the deadline has passed.
     * Example: with the clock at T seconds and endOfWaitingTime at T + 90, it returns 90; at T +
     * 100 it returns -10.
     */
    public int getWaitingLeftSecond() {
        if (endOfWaitingTime == 0) {
            return 0;
        } else {
            // Takes the current time in whole seconds since the epoch, narrowed to int to match
            // the field.
            int timestamp = (int) (System.currentTimeMillis() / 1000);
            return endOfWaitingTime - timestamp;
        }
    }

    /**
     * Returns true when any one source allows reading: a full purchase, a periodic rental,
     * book.isFree(), the book allowing charge once the wait is over, the product-level gift-ticket
     * flag, or the book's zero-pass flag. Example: with book.allowCharge true and endOfWaitingTime
     * 0, it returns true even when every other flag is false.
     */
    public boolean isFreeReading(@NonNull Book book) {
        boolean usedFullPurchase = book.didFullPurchase;
        boolean usedPeriodicRental = BookExtensionsKt.isPeriodicRental(book);
        boolean allowChargeByZeroPass = book.allowChargeByZeroPass;
        // True when endOfWaitingTime is 0 or the deadline is the current second or already
        // passed, which gives a zero or negative count.
        boolean waitingFinished = getWaitingLeftSecond() <= 0;
        // All the locals are computed before this expression, so getWaitingLeftSecond runs on
        // every call. The || chain then stops at the first true term.
        return usedFullPurchase || usedPeriodicRental || book.isFree() || (book.allowCharge && waitingFinished)
                || allowChargeByGiftTicket || allowChargeByZeroPass;
    }

    /**
     * Delegates the rounding to FloatExtensionsKt.roundedHalfDown, whereas getFloorValuation below
     * floors instead.
     */
    public float getRoundedValuation() {
        return FloatExtensionsKt.roundedHalfDown(valuation);
    }

    /** The valuation floored to a half star, as rating bars show it (3.7 gives 3.5). */
    public float getFloorValuation() {
        // Doubling first turns halves into whole steps: 4.25 * 2 = 8.5, which floors to 8 and
        // halves to 4.0. A value already on a half, such as 4.5, comes back unchanged.
        return (float) (Math.floor(valuation * 2) / 2);
    }

    /**
     * Falls back to name when series_name is null or empty, and name itself may also be null.
     */
    public String getSeriesOrProductName() {
        if (TextUtils.isEmpty(series_name)) {
            return name;
        } else {
            return series_name;
        }
    }

    /**
     * Only status 1 counts, and the field's initial 1 makes a product without distribution_status
     * in its JSON count as distributed.
     */
    public boolean hasDistributed() {
        return distributionStatus == 1;
    }

    /**
     * Accepts null, which clears the count.
     */
    public void setDistributionCount(Integer distributionCount) {
        this.distribution_count = distributionCount;
    }

    /**
     * Returns null when the count was never set or arrived as null.
     */
    public Integer getDistributionCount() {
        return distribution_count;
    }

    /**
     * An ordinary field despite its position: with no SerializedName, Gson reads it from the key
     * is_read. It is absent from equals, hashCode and toString, so products that differ only here
     * compare equal.
     */
    public boolean is_read;
}
