/*
 * Holds one book as parsed from server JSON through Gson's @SerializedName keys, along with
 * answers derived from those fields about buying, pricing, coupons, rewards, author names and
 * display titles. Related books (next, previous, included, collecting, thick sample, free) are
 * nested Book instances, so one record can carry a chain of books. canBuy, isFree and
 * hasRewardPromotion are the building blocks that isAvailableRewardPromotion, isAvailableCoupon
 * and isPurchasable combine. setFromJSON and setFromBookShelfData are two further ways to fill
 * fields, from org.json objects and from stored bookshelf rows. equals, hashCode and toString walk
 * a long field list and recurse into nested books, and clone copies the next-book chain.
 */
package jp.quatenex.linemanga.android.data;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.CouponInfo;
import jp.quatenex.linemanga.android.data.api.response.DisplayCouponInfo;
import jp.quatenex.linemanga.android.data.extensions.FloatExtensionsKt;
import jp.quatenex.linemanga.android.data.reward.RewardPromotion;
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils;

/**
 * Serializable lets a Book travel whole, nested books included, through Java serialization.
 * Cloneable is what lets Object.clone inside clone() run without throwing.
 */
public class Book implements Serializable, Cloneable {
    /**
     * Fixed so that serialized Books stay readable as long as their fields stay compatible.
     * Changing this value makes earlier serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 8531245739641223323L;

    /**
     * 商品が掲載を終了になっているかどうかを含む、表示可能かどうか
     */
    @SerializedName("distribution_status")
    public boolean distributionStatus = true;

    /**
     * A nested Book, so the next volume can itself hold a next volume. hasNext is true exactly
     * when this is non-null, and clone copies this link recursively. equals, hashCode and toString
     * all recurse into it, so their cost grows with the length of the chain.
     */
    @Nullable
    @SerializedName("next_book")
    public Book nextBook;
    
    /**
     * Boxed so that an absent key stays null rather than turning into 0.
     */
    @SerializedName("next_episode_volume")
    @Nullable
    public Integer nextEpisodeVolume;
    
    /**
     * Left null when the key is absent, because Gson only overwrites fields for keys it finds.
     */
    @SerializedName("episode_volume_name")
    @Nullable
    public String episodeVolumeName = null;

    @SerializedName("next_episode_volume_name")
    @Nullable
    public String nextEpisodeVolumeName = null;

    /**
     * getSampleIdForViewing reads this id only when thickSampleBook is null.
     */
    @SerializedName("sample_book_id")
    @Nullable
    public String sampleBookId;

    /**
     * When present, its id takes precedence over sampleBookId in getSampleIdForViewing.
     */
    @SerializedName("thick_sample_book")
    @Nullable
    public Book thickSampleBook;

    public String id;

    /**
     * 商品タイトル
     */
    public String name;

    /**
     * setFromJSON and setFromBookShelfData both overwrite this too, from "product_id" and from the
     * row's product_id.
     */
    @SerializedName("product_id")
    public String productId;

    /**
     * 商品名
     */
    @Nullable
    @SerializedName("product_name")
    public String productName;

    /**
     * 表紙画像URL
     */
    public String thumbnail;

    /**
     * Compared with Objects.equals in equals, so Thumbnails needs its own equals for two Books to
     * match.
     */
    public Thumbnails thumbnails;

    /**
     * Returned as-is by getIntegratedThumbnail; nothing in this class falls back to it from
     * thumbnail.
     */
    @SerializedName("integrated_thumbnail")
    public String integratedThumbnail;

    /**
     * Starts as NO_BELT, so a missing "thumbnail_belt" key still leaves a usable value.
     */
    @SerializedName("thumbnail_belt")
    public ThumbnailBelt thumbnailBelt = ThumbnailBelt.NO_BELT;

    /**
     * Exposed through getType and setType and compared by value in equals.
     */
    public int type;

    /**
     * 定期購読商品か否か
     */
    @SerializedName("is_periodic")
    public boolean is_periodic;

    @SerializedName("book_unique_id")
    public String book_unique_id;

    /**
     * 仮の画像が返却されていれば(文字だけのサムネイル)true
     */
    @SerializedName("is_no_image")
    public boolean isNoImage = false;

    /**
     * 購入可能か
     */
    @SerializedName("enable_buy")
    public boolean enableBuy = true;

    /**
     * ライトノベルかどうか
     */
    @SerializedName("is_light_novel")
    public boolean is_light_novel;

    /**
     * コミックかどうか
     */
    @SerializedName("is_comic")
    public boolean is_comic;

    @SerializedName("format_id")
    public String formatId;

    @SerializedName("product_type")
    public String productType;

    public String explanation;

    /**
     * May be null. getAllAuthorNames, getAuthorId and getAuthorName all check for that before
     * reading it.
     */
    public List<Author> authors;

    /**
     * 発行会社ID
     */
    @SerializedName("publisher_id")
    public String publisherId;
    /**
     * 発行会社名
     */
    @SerializedName("publisher_name")
    public String publisherName;

    /**
     * ジャンルID
     */
    @SerializedName("genre_id")
    public String genreId;
    /**
     * ジャンル名
     */
    @SerializedName("genre_name")
    public String genreName;

    /**
     * 雑誌ID
     */
    @SerializedName("magazine_id")
    public String magazineId;
    /**
     * 雑誌名
     */
    @SerializedName("magazine_name")
    public String magazineName;

    /**
     * 完結済か否か
     */
    public boolean conclusion;

    /**
     * Still copied by setFromBookShelfData and still compared in equals and hashCode, so it cannot
     * be removed without changing both.
     */
    @SerializedName("bonus_coin")
    @Deprecated
    public int bonusCoin;

    /**
     * ミッションシール
     */
    @SerializedName("has_mission_sticker")
    public boolean hasMissionSticker = false;

    /**
     * setFromJSON keeps the current value when "volume" is present but not numeric, because optInt
     * is given volume as its fallback.
     */
    public int volume;

    /**
     * 定価
     */
    @SerializedName("regular_price")
    public int regularPrice;

    /**
     * Boxed, unlike regularPrice, so that a missing key can be told apart from a zero price.
     * equals compares it with Objects.equals.
     */
    @SerializedName("regular_buy_price")
    public Integer regularBuyPrice;

    /**
     * Boxed for the same reason as regularBuyPrice. It is compared and hashed but read nowhere
     * else in this class.
     */
    @SerializedName("regular_rental_price")
    public Integer regularRentalPrice;

    /**
     * Boxed Double, so equals compares it with Objects.equals rather than ==.
     */
    @Deprecated
    @SerializedName("local_price")
    public Double local_price;

    /**
     * Has getCurrency_code and setCurrency_code accessors, named after the field itself.
     */
    @SerializedName("currency_code")
    public String currency_code;

    /**
     * Drives several results. It is 0 in isFree, it is compared with regularPrice for the discount
     * text, and it is the input to getPeriodicCoinbackAmount.
     */
    @SerializedName("selling_price")
    public int sellingPrice;

    /**
     * Boxed like regularBuyPrice; null means the key was absent.
     */
    @SerializedName("selling_buy_price")
    public Integer sellingBuyPrice;

    @SerializedName("selling_rental_price")
    public Integer sellingRentalPrice;

    /**
     * 掲載開始日時
     */
    @SerializedName("permit_start")
    public Date permitStart;
    /**
     * 公開開始日時
     */
    @SerializedName("public_release_date")
    public Date publicReleaseDate;
    /**
     * 先行配信か否か
     */
    @SerializedName("is_advance_release")
    public boolean isAdvanceRelease;
    /**
     * 掲載終了日時
     */
    @SerializedName("permit_end")
    public Date permitEnd;

    /**
     * 有効日数を超えたか否か
     */
    @SerializedName("is_passed_fixed_term")
    public boolean isPassedFixedTerm;
    /**
     * 有効日数
     */
    @SerializedName("fixed_term")
    @Nullable
    public String fixed_term;
    /**
     * 欲しいものリストに入っているか
     */
    @SerializedName("is_wish_list")
    public boolean isWishList;

    /**
     * 評価件数
     */
    @SerializedName("valuation_count")
    public int valuationCount;

    /**
     * 平均評価値
     */
    public float valuation;

    /**
     * レビュー件数
     */
    @SerializedName("review_count")
    public int reviewCount;

    /**
     * Filled by Gson from "series_id", by setFromJSON and by setFromBookShelfData.
     */
    @SerializedName("series_id")
    public String series_id;

    @SerializedName("series_name")
    public String series_name;

    /**
     * A primitive int, so a missing key leaves 0. setFromBookShelfData copies the row's value in.
     */
    @SerializedName("series_row")
    public int series_row;

    @SerializedName("is_release_date")
    public boolean isReleaseDate;

    /**
     * Per-series entries. equals compares the list as a whole, which depends on BookSeriesInfo's
     * own equals.
     */
    public List<BookSeriesInfo> products;

    /**
     * Unannotated, so it maps to the key "reading". productReading below maps to
     * "product_reading".
     */
    public String reading;

    /**
     * Private, yet Gson still fills it through reflection; code outside this class reaches it
     * through getProductReading and setProductReading.
     */
    @SerializedName("product_reading")
    private String productReading;

    /**
     * setFromJSON sets this only when "episode_volume" is present and not JSON null; otherwise the
     * existing value, possibly null, is kept.
     */
    @SerializedName("episode_volume")
    @Nullable
    public Integer episodeVolume;

    @SerializedName("including_next_episode_book_id")
    public String includingNextEpisodeBookId;

    @SerializedName("including_episode_book_id")
    public String includingEpisodeBookId;

    @SerializedName("comment_count")
    public int commentCount;

    @SerializedName("iine_count")
    public int iineCount;

    /**
     * When false, needShowPurchaseConfirm returns false unless readingRestricted is set.
     */
    @SerializedName("allow_charge")
    public boolean allowCharge;

    /**
     * Compared with the current Unix time in seconds in needShowPurchaseConfirm. A null value
     * counts as no valid expiry.
     */
    @SerializedName("expired_on")
    public Integer expiredOn;

    /**
     * Starts as an empty list so isAvailableCoupon can call isEmpty() when the key is absent.
     */
    @SerializedName("coupons")
    public List<CouponInfo> coupons = new ArrayList<>();

    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("is_allow_charge_undecided")
    public boolean isAllowChargeUndecided = false;

    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("is_advance_video_reward_available")
    public boolean isAdvanceVideoRewardAvailable = false;

    /**
     * 読了制限しているか否か
     */
    @SerializedName("reading_restricted")
    public boolean readingRestricted;

    /**
     * 課金が必要か否か
     */
    @SerializedName("payment_required")
    public boolean paymentRequired;
    /**
     * 評価済みかどうか
     */
    @SerializedName("is_review")
    public boolean isReview;

    /**
     * Returns the same flag as isDistributionStatus. Because the field starts as true, a response
     * without "distribution_status" counts as distributed.
     */
    public boolean hasDistributed() {
        return distributionStatus;
    }

    /**
     * 後巻が存在するか
     *
     * @return 後巻が存在するならtrue
     */
    public boolean hasNext() {
        return nextBook != null;
    }

    /**
     * Counts as usable only when it is non-null and isAvailable() is true; see hasRewardPromotion.
     */
    @Nullable
    @SerializedName("reward_promotion")
    public RewardPromotion rewardPromotion;

    /**
     * Compared in equals and hashCode but not read by any method in this class.
     */
    @SerializedName("enable_zero_pass")
    public boolean enableZeroPass;

    @SerializedName("allow_charge_by_zero_pass")
    public boolean allowChargeByZeroPass;

    /**
     * Private, reached through getBuyEpoch and setBuyEpoch.
     */
    @SerializedName("buy_epoch")
    private int buyEpoch;

    /**
     * Compared in equals and hashCode.
     */
    @SerializedName("enable_full_purchase")
    public boolean enableFullPurchase;

    @SerializedName("enable_rental")
    public boolean enableRental;

    /**
     * When true, needShowPurchaseConfirm returns false before any other check.
     */
    @SerializedName("did_full_purchase")
    public boolean didFullPurchase;

    /**
     * Filled from "enable_bulk_purchase" and starts as false.
     */
    @SerializedName("enable_bulk_purchase")
    public boolean enableGarriFen = false;

    /**
     * Read and written through getExpirationSec and setExpirationSec, and included in equals.
     */
    @SerializedName("expiration_sec")
    public int expirationSec;

    /**
     * 包括巻
     */
    @SerializedName("include_book")
    @Nullable
    public Book includeBook;

    /**
     * A nested Book. equals, hashCode and toString recurse into it.
     */
    @SerializedName("collecting")
    public Book collectingBook;

    /**
     * Boxed, so it stays null when the key is absent.
     */
    @SerializedName("collecting_volume")
    @Nullable
    public Integer collectingVolume;

    @SerializedName("collecting_volume_name")
    @Nullable
    public String collectingVolumeName = null;

    /**
     * A nested Book. clone does not copy it, so an original and its clone share the same prevBook
     * instance.
     */
    @SerializedName("prev_book")
    public Book prevBook;

    /**
     * A nested Book, left null when the key is absent.
     */
    @SerializedName("free_book")
    @Nullable
    public Book freeBook;

    /**
     * A primitive int, so a missing key gives 0.
     */
    @SerializedName("integrated_product_id")
    public int integratedProductId;

    /**
     * When null, getPeriodicCoinbackAmount returns 0 and hasPeriodicCoinback returns false.
     */
    @SerializedName("periodic_coinback")
    @Nullable
    public PeriodicCoinBack periodicCoinback = null;

    /**
     * One of two coupon sources in isAvailableCoupon; a non-empty coupons list is the other.
     */
    @Nullable
    @SerializedName("coupon")
    public DisplayCouponInfo coupon = null;

    /**
     * ランキング系のbookだけ値が入ります。
     */
    @SerializedName("ranking")
    @Nullable
    public RankingInfo ranking = null;

    /**
     * A primitive boolean, so a missing key gives false.
     */
    @SerializedName("is_rental")
    public boolean isRental;

    @SerializedName("is_comment")
    public boolean isComment;

    @SerializedName("author_comment")
    public String authorComment;

    @SerializedName("author_profile_image")
    public String authorProfileImage;

    /**
     * A primitive int, so a missing key gives 0.
     */
    @SerializedName("way_of_read")
    public int wayOfRead;

    /**
     * Unannotated and boxed, so it maps to the key "enableChangeWayOfRead" and stays null when
     * that key is absent.
     */
    public Boolean enableChangeWayOfRead;

    @SerializedName("start_point")
    public int startPoint;

    /**
     * Rules out three things: canBuy is false, hasAlreadyPurchased is true, and isPurchasable is
     * false.
     */
    @SerializedName("fin_of_purchase")
    public boolean finOfPurchase;

    /**
     * When true, canBuy is false and hasAlreadyPurchased is true. isPurchasable ignores it.
     */
    @SerializedName("is_purchased")
    public boolean isPurchased;

    /**
     * Kept as the raw string; getDownloadLimitDate parses it on each call.
     */
    @SerializedName("download_limit")
    public String downloadLimit;

    @SerializedName("is_private_brand")
    public boolean isPrivateBrand;

    /**
     * When true, isPurchasable returns false.
     */
    @SerializedName("is_rejected_by_appstore")
    public boolean rejectedAByAppstore;

    /**
     * Kept as the raw Integer. getDistributorType and isOriginalDelivery turn it into
     * DistributorType answers and treat null separately.
     */
    @SerializedName("distributor_type")
    public Integer distributorType;

    /**
     * Starts as NONE, so a missing key still leaves a non-null value.
     */
    @SerializedName("viewer_drm_type")
    public ViewerDrmType viewerDrmType = ViewerDrmType.NONE;

    /**
     * Boxed; null when the key is absent.
     */
    @SerializedName("matching_score")
    public Integer matchingScore;

    @SerializedName("genkaitoppa_text")
    public String genkaitoppaText;

    /**
     * Prefers the thick sample's id. For example, thickSampleBook.id "T" with sampleBookId "S"
     * gives "T". Without a thick sample it gives "S", and with neither it gives null.
     */
    @Nullable
    public String getSampleIdForViewing() {
        return thickSampleBook != null ? thickSampleBook.id : sampleBookId;
    }

    /**
     * Starts as true, so a response without this key counts as inside the region.
     */
    @SerializedName("distribution_region")
    public boolean distribution_region = true;

    /**
     * Starts as true for the same reason. Both region flags are compared in equals.
     */
    @SerializedName("is_distribution_region")
    public boolean is_distribution_region = true;

    /**
     * 既読かどうか
     */
    @SerializedName("is_read")
    public boolean is_read;

    /**
     * A primitive boolean, so a missing key gives false.
     */
    @SerializedName("has_video")
    public boolean hasVideo;

    /**
     * 自分はいいねしたかどうか
     */
    @SerializedName("is_iine")
    public boolean isIine;

    /**
     * 新着フラグ
     */
    @SerializedName("is_new")
    public boolean is_new;

    /**
     * Object.clone makes a field-by-field copy, so lists, Dates and every other nested Book are
     * shared between the two instances. Because Book implements Cloneable, super.clone() does not
     * throw here.
     */
    @Override
    public Book clone() {
        try {
            Book cloned = (Book) super.clone();
            // Each link of the next-book chain clones its own nextBook in turn, so the whole
            // forward chain is copied. Changing a copied next volume then leaves the original
            // untouched.
            if (this.nextBook != null) { // 次巻は個別にクローンする
                cloned.nextBook = this.nextBook.clone();
            }
            return cloned;
        } catch (CloneNotSupportedException cne) {
            return null;
        }
    }

    /**
     * Works in three steps. A full purchase means no confirmation. Otherwise no confirmation is
     * needed when reading is unrestricted and either the expiry is still ahead or charging is not
     * allowed. Every other case returns true. For example, readingRestricted=true always gives
     * true once didFullPurchase is false.
     */
    public boolean needShowPurchaseConfirm() {
        if (didFullPurchase) return false;
        // 有効期限内、または課金不可なら確認しない
        if (!readingRestricted
            && ((expiredOn != null && expiredOn - (System.currentTimeMillis() / 1000) > 0) || !allowCharge)) {
            return false;
        }
        return true;
    }

    public String getRegularPriceForDiscountPriceText() {
        // NumberFormat.getInstance uses the default locale, so grouping separators follow the
        // device settings.
        NumberFormat nf = NumberFormat.getInstance();
        // Returns the formatted regular price only when it differs from the selling price. For
        // example, regular 1200 and selling 1000 give "1,200" in a locale that groups with commas.
        // Equal prices give "", so the caller has nothing to strike through.
        return regularPrice != sellingPrice ? nf.format(regularPrice) : "";
    }

    public boolean canBuy() {
        // All three conditions must hold: buying is enabled, the book is not purchased, and
        // purchasing is not already finished.
        return enableBuy && !isPurchased && !finOfPurchase;
    }

    public boolean hasAlreadyPurchased() {
        // True when either purchase flag is set. Unlike canBuy, it ignores enableBuy.
        return isPurchased || finOfPurchase;
    }

    public boolean isFree() {
        // A selling price of 0 is not enough on its own. For example, sellingPrice 0 with
        // paymentRequired true gives false.
        return sellingPrice == 0 && !paymentRequired;
    }

    @Nullable
    public PeriodicCoinBack getPeriodicCoinback() {
        return periodicCoinback;
    }

    public int getPeriodicCoinbackAmount() {
        PeriodicCoinBack coinback = getPeriodicCoinback();
        // Returns 0 when there is no coinback. Otherwise PeriodicCoinBack computes the amount from
        // the selling price.
        return coinback == null ? 0 : coinback.coinbackAmount(getSellingPrice());
    }

    public boolean hasPeriodicCoinback() {
        return periodicCoinback != null;
    }

    public boolean hasRewardPromotion() {
        // The null check comes first, so isAvailable() is never called on a missing promotion.
        return rewardPromotion != null && rewardPromotion.isAvailable();
    }

    @Nullable
    public Integer getRewardCoin() {
        // The guard ensures rewardPromotion is non-null and available before its reward is read.
        // The result is null, not 0, when there is no usable promotion.
        if (!hasRewardPromotion()) return null;
        return rewardPromotion.reward;
    }

    public boolean isAvailableRewardPromotion() {
        // A reward promotion is offered only while the book can still be bought.
        return canBuy() && hasRewardPromotion();
    }

    public boolean isAvailableCoupon() {
        // An available reward promotion takes priority over coupons. For example, a coupon with
        // canBuy true but an available reward promotion gives false. The coupons list must not be
        // null for isEmpty to run; it starts as an empty list.
        return (coupon != null || !coupons.isEmpty()) && canBuy() && !hasRewardPromotion();
    }
    
    public boolean isPurchasable() {
        // Checks different flags from canBuy. It ignores enableBuy and isPurchased, and adds the
        // conditions that the book is not free and not rejected.
        return !isFree() && !finOfPurchase && !rejectedAByAppstore;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public DistributorType getDistributorType() {
        // Maps null to DistributorType.None without calling the lookup.
        if (distributorType == null) return DistributorType.None;
        return DistributorType.getDistributorType(distributorType);
    }

    public boolean isOriginalDelivery() {
        // Returns false for a null distributorType before the lookup is called.
        return distributorType != null && DistributorType.isOriginalDelivery(distributorType);
    }

    @Nullable
    public Book getIncludeBook() {
        return includeBook;
    }

    public int getIntegratedProductId() {
        return integratedProductId;
    }

    public Integer getMatchingScore() {
        return matchingScore;
    }

    public boolean isReadingRestricted() {
        return readingRestricted;
    }

    public boolean isPaymentRequired() {
        return paymentRequired;
    }

    public int getExpirationSec() {
        return expirationSec;
    }

    public void set_new(boolean is_new) {
        this.is_new = is_new;
    }

    public void set_read(boolean is_read) {
        this.is_read = is_read;
    }

    public boolean isIine() {
        return isIine;
    }

    public void setIine(boolean isIine) {
        this.isIine = isIine;
    }
    public boolean is_new() {
        return is_new;
    }

    public boolean is_read() {
        return is_read;
    }

    public void setConclusion(boolean conclusion) {
        this.conclusion = conclusion;
    }

    public void setAllowCharge(boolean allowCharge) {
        this.allowCharge = allowCharge;
    }

    public void setPaymentRequired(boolean paymentRequired) {
        this.paymentRequired = paymentRequired;
    }

    public void setExpiredOn(int expiredOn) {
        this.expiredOn = expiredOn;
    }

    public void setReadingRestricted(boolean readingRestricted) {
        this.readingRestricted = readingRestricted;
    }

    public Book getPrevBook() {
        return prevBook;
    }

    public void setPrevBook(Book prevBook) {
        this.prevBook = prevBook;
    }

    public boolean isPrivateBrand() {
        return isPrivateBrand;
    }

    public void setPrivateBrand(boolean privateBrand) {
        isPrivateBrand = privateBrand;
    }

    public boolean isDistribution_region() {
        return distribution_region;
    }

    public void setDistribution_region(boolean distribution_region) {
        this.distribution_region = distribution_region;
    }

    public boolean isRejectedAByAppstore() {
        return rejectedAByAppstore;
    }

    public void setRejectedAByAppstore(boolean rejectedAByAppstore) {
        this.rejectedAByAppstore = rejectedAByAppstore;
    }

    public int getBuyEpoch() {
        return buyEpoch;
    }

    public void setBuyEpoch(int buyEpoch) {
        this.buyEpoch = buyEpoch;
    }

    public Boolean getEnableChangeWayOfRead() {
        return enableChangeWayOfRead;
    }

    public void setEnableChangeWayOfRead(Boolean enableChangeWayOfRead) {
        this.enableChangeWayOfRead = enableChangeWayOfRead;
    }

    public void setEnableBuy(boolean enableBuy) {
        this.enableBuy = enableBuy;
    }

    public void setExpirationSec(int expirationSec) {
        this.expirationSec = expirationSec;
    }

    public void setIncludeBook(@Nullable Book includeBook) {
        this.includeBook = includeBook;
    }

    public void setIntegratedProductId(int integratedProductId) {
        this.integratedProductId = integratedProductId;
    }

    public void setMatchingScore(Integer matchingScore) {
        this.matchingScore = matchingScore;
    }

    public String getBook_unique_id() {
        return book_unique_id;
    }

    public void setBook_unique_id(String book_unique_id) {
        this.book_unique_id = book_unique_id;
    }

    public void setPeriodicCoinBack(@Nullable PeriodicCoinBack periodicCoinback) {
        this.periodicCoinback = periodicCoinback;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls through to
        // bookName, which may itself be null.
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            return bookName;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Nullable
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(Thumbnails thumbnails) {
        this.thumbnails = thumbnails;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNoImage() {
        return isNoImage;
    }

    public void setNoImage(boolean noImage) {
        isNoImage = noImage;
    }

    public boolean isEnableBuy() {
        return enableBuy;
    }

    public boolean is_light_novel() {
        return is_light_novel;
    }

    public void set_light_novel(boolean is_light_novel) {
        this.is_light_novel = is_light_novel;
    }

    public boolean is_comic() {
        return is_comic;
    }

    public void set_comic(boolean is_comic) {
        this.is_comic = is_comic;
    }

    public String getFormatId() {
        return formatId;
    }

    public void setFormatId(String formatId) {
        this.formatId = formatId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public List<Author> getAuthors() {
        return authors;
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }

    /**
     * Joins the non-null author names with "・". A null or empty list gives "". For example,
     * authors named A, null and B give "A・B".
     */
    public String getAllAuthorNames() {
        String authorsString = "";

        if (!CollectionUtils.isEmpty(authors)) {
            for (Author author : authors) {
                if (author != null && author.getName() != null) {
                    // The separator is added only after the string is non-empty. An author whose
                    // name is "" therefore adds nothing: names "" and "B" give "B".
                    if (!TextUtils.isEmpty(authorsString)) {
                        authorsString += "・";
                    }
                    authorsString += author.getName();
                }
            }
        }
        return authorsString;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public String getMagazineId() {
        return magazineId;
    }

    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public String getMagazineName() {
        return magazineName;
    }

    public void setMagazineName(String magazineName) {
        this.magazineName = magazineName;
    }

    public boolean isConclusion() {
        return conclusion;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getRegularPrice() {
        return regularPrice;
    }

    public void setRegularPrice(int regularPrice) {
        this.regularPrice = regularPrice;
    }

    public int getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(int sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Double getLocal_price() {
        return local_price;
    }

    public void setLocal_price(Double local_price) {
        this.local_price = local_price;
    }

    public int getBonusCoin() {
        return bonusCoin;
    }

    public void setBonusCoin(int bonusCoin) {
        this.bonusCoin = bonusCoin;
    }

    public boolean isHasMissionSticker() {
        return hasMissionSticker;
    }

    public void setHasMissionSticker(boolean hasMissionSticker) {
        this.hasMissionSticker = hasMissionSticker;
    }

    public boolean isAdvanceRelease() {
        return isAdvanceRelease;
    }

    public void setAdvanceRelease(boolean advanceRelease) {
        isAdvanceRelease = advanceRelease;
    }

    public boolean isPassedFixedTerm() {
        return isPassedFixedTerm;
    }

    public void setPassedFixedTerm(boolean passedFixedTerm) {
        isPassedFixedTerm = passedFixedTerm;
    }

    public float getValuation() {
        return valuation;
    }

    public boolean isDistributionStatus() {
        return distributionStatus;
    }

    public void setDistributionStatus(boolean distributionStatus) {
        this.distributionStatus = distributionStatus;
    }

    public void setValuation(float valuation) {
        this.valuation = valuation;
    }

    public float getRoundedValuation() {
        // The rounding rule belongs to FloatExtensionsKt.roundedHalfDown; the stored valuation
        // itself is left unchanged.
        return FloatExtensionsKt.roundedHalfDown(valuation);
    }

    public int getValuationCount() {
        return valuationCount;
    }

    public void setValuationCount(int valuationCount) {
        this.valuationCount = valuationCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getSampleBookId() {
        return sampleBookId;
    }

    public void setSampleBookId(String sampleBookId) {
        this.sampleBookId = sampleBookId;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public int getSeries_row() {
        return series_row;
    }

    public void setSeries_row(int series_row) {
        this.series_row = series_row;
    }

    public boolean isReleaseDate() {
        return isReleaseDate;
    }

    public void setReleaseDate(boolean releaseDate) {
        isReleaseDate = releaseDate;
    }

    public String getReading() {
        return reading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }

    public String getProductReading() {
        return productReading;
    }

    public void setProductReading(String productReading) {
        this.productReading = productReading;
    }

    public List<BookSeriesInfo> getProducts() {
        return products;
    }

    public void setProducts(List<BookSeriesInfo> products) {
        this.products = products;
    }

    public Book getNextBook() {
        return nextBook;
    }

    public void setNextBook(Book nextBook) {
        this.nextBook = nextBook;
    }

    public String getAuthorComment() {
        return authorComment;
    }

    public void setAuthorComment(String authorComment) {
        this.authorComment = authorComment;
    }

    public String getAuthorProfileImage() {
        return authorProfileImage;
    }

    public void setAuthorProfileImage(String authorProfileImage) {
        this.authorProfileImage = authorProfileImage;
    }

    public boolean is_periodic() {
        return is_periodic;
    }

    public void set_periodic(boolean is_periodic) {
        this.is_periodic = is_periodic;
    }

    public boolean isWishList() {
        return isWishList;
    }

    public void setWishList(boolean isWishList) {
        this.isWishList = isWishList;
    }

    public Date getPermitStart() {
        return permitStart;
    }

    public void setPermitStart(Date permitStart) {
        this.permitStart = permitStart;
    }

    public Date getPublicReleaseDate() {
        return publicReleaseDate;
    }

    public void setPublicReleaseDate(Date publicReleaseDate) {
        this.publicReleaseDate = publicReleaseDate;
    }

    public Date getPermitEnd() {
        return permitEnd;
    }

    public void setPermitEnd(Date permitEnd) {
        this.permitEnd = permitEnd;
    }

    public String getFixed_term() {
        return fixed_term;
    }

    public void setFixed_term(String fixed_term) {
        this.fixed_term = fixed_term;
    }

    public Integer getEpisodeVolume() {
        return episodeVolume;
    }

    public void setEpisodeVolume(@Nullable Integer episodeVolume) {
        this.episodeVolume = episodeVolume;
    }

    public Integer getNextEpisodeVolume() {
        return nextEpisodeVolume;
    }

    public void setNextEpisodeVolume(@Nullable Integer nextEpisodeVolume) {
        this.nextEpisodeVolume = nextEpisodeVolume;
    }

    public String getIncludingNextEpisodeBookId() {
        return includingNextEpisodeBookId;
    }

    public void setIncludingNextEpisodeBookId(String includingNextEpisodeBookId) {
        this.includingNextEpisodeBookId = includingNextEpisodeBookId;
    }

    public String getIncludingEpisodeBookId() {
        return includingEpisodeBookId;
    }

    public void setIncludingEpisodeBookId(String includingEpisodeBookId) {
        this.includingEpisodeBookId = includingEpisodeBookId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIineCount() {
        return iineCount;
    }

    public void setIineCount(int iineCount) {
        this.iineCount = iineCount;
    }

    public boolean isAllowCharge() {
        return allowCharge;
    }

    public int getExpiredOn() {
        return expiredOn;
    }

    public Book getCollectingBook() {
        return collectingBook;
    }

    public void setCollectingBook(Book collectingBook) {
        this.collectingBook = collectingBook;
    }

    public boolean isReview() {
        return isReview;
    }

    public boolean isComment() {
        return isComment;
    }

    public void setComment(boolean comment) {
        isComment = comment;
    }

    public int getWayOfRead() {
        return wayOfRead;
    }

    public void setWayOfRead(int wayOfRead) {
        this.wayOfRead = wayOfRead;
    }

    public int getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(int startPoint) {
        this.startPoint = startPoint;
    }

    public boolean isFinOfPurchase() {
        return finOfPurchase;
    }

    public void setFinOfPurchase(boolean finOfPurchase) {
        this.finOfPurchase = finOfPurchase;
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    public void setPurchased(boolean purchased) {
        isPurchased = purchased;
    }

    public String getDownloadLimit() {
        return downloadLimit;
    }

    public void setDownloadLimit(String downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public Date getDownloadLimitDate() {
        // TextUtils.isEmpty covers both null and "", so either one returns null without parsing.
        if (TextUtils.isEmpty(downloadLimit)) {
            return null;
        }
        // Parses the stored string as a year-month-day date using DateFormatUtils.
        return DateFormatUtils.parseYYYYMMDD(downloadLimit);
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /**
     * getName falls back to this when name is empty. setFromJSON writes "book_name" into name, not
     * into this field.
     */
    @SerializedName("book_name")
    public String bookName;

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookName() {
        return bookName;
    }

    public String getIntegratedThumbnail() {
        return integratedThumbnail;
    }

    @Override
    public int hashCode() {
        // Uses getName() rather than name, so the hash follows the same fallback to bookName.
        // Together with bookName and getDistributorType(), every input here is derived from fields
        // that equals compares, so equal Books hash alike. Any field that should count for
        // equality has to be added here and in equals.
        return Objects.hash(id, getName(), productId, productName, thumbnail, integratedThumbnail, type, is_periodic, book_unique_id, isNoImage, enableBuy, is_light_novel, is_comic, formatId, productType, explanation, authors, publisherId, publisherName, genreId, genreName, magazineId, magazineName, conclusion, volume, regularPrice, sellingPrice, local_price, currency_code, bonusCoin, hasMissionSticker, permitStart, isAdvanceRelease, publicReleaseDate, permitEnd, isPassedFixedTerm, fixed_term, isWishList, distributionStatus, valuation, valuationCount, reviewCount, sampleBookId, series_row, series_id, series_name, expirationSec, thumbnails, isReleaseDate, products, reading, productReading, episodeVolume, nextEpisodeVolume, includingNextEpisodeBookId, includingEpisodeBookId, commentCount, iineCount, is_new, is_read, allowCharge, paymentRequired, expiredOn, readingRestricted, hasVideo, nextBook, isComment, isReview, isIine, authorComment, authorProfileImage, wayOfRead, startPoint, finOfPurchase, isPurchased, downloadLimit, distribution_region, is_distribution_region, prevBook, isPrivateBrand, includeBook, collectingBook, rejectedAByAppstore, enableZeroPass, allowChargeByZeroPass, bookName, buyEpoch, enableChangeWayOfRead, matchingScore, enableFullPurchase, enableRental, didFullPurchase, rewardPromotion, collectingVolume, getDistributorType(), integratedProductId, periodicCoinback, regularBuyPrice, regularRentalPrice, sellingBuyPrice, sellingRentalPrice, episodeVolumeName, nextEpisodeVolumeName, collectingVolumeName, ranking, thumbnailBelt, genkaitoppaText);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check returns early before comparing more than a hundred fields.
        if (this == obj) {
            return true;
        }
        // getClass comparison means an instance of a subclass never equals a plain Book.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Book other = (Book) obj;
        // Primitives are compared first and cheaply, and the nested Books further down are
        // compared by recursion. Float.compare treats NaN as equal to NaN and tells 0.0f apart
        // from -0.0f, unlike ==.
        return type == other.type
            && is_periodic == other.is_periodic
            && isNoImage == other.isNoImage
            && enableBuy == other.enableBuy
            && is_light_novel == other.is_light_novel
            && is_comic == other.is_comic
            && conclusion == other.conclusion
            && volume == other.volume
            && regularPrice == other.regularPrice
            && sellingPrice == other.sellingPrice
            && bonusCoin == other.bonusCoin
            && hasMissionSticker == other.hasMissionSticker
            && isAdvanceRelease == other.isAdvanceRelease
            && isPassedFixedTerm == other.isPassedFixedTerm
            && isWishList == other.isWishList
            && distributionStatus == other.distributionStatus
            && Float.compare(other.valuation, valuation) == 0
            && valuationCount == other.valuationCount
            && reviewCount == other.reviewCount
            && series_row == other.series_row
            && expirationSec == other.expirationSec
            && isReleaseDate == other.isReleaseDate
            && commentCount == other.commentCount
            && iineCount == other.iineCount
            && is_new == other.is_new
            && is_read == other.is_read
            && allowCharge == other.allowCharge
            && paymentRequired == other.paymentRequired
            && readingRestricted == other.readingRestricted
            && hasVideo == other.hasVideo
            && isComment == other.isComment
            && isReview == other.isReview
            && isIine == other.isIine
            && wayOfRead == other.wayOfRead
            && startPoint == other.startPoint
            && finOfPurchase == other.finOfPurchase
            && isPurchased == other.isPurchased
            && distribution_region == other.distribution_region
            && is_distribution_region == other.is_distribution_region
            && isPrivateBrand == other.isPrivateBrand
            && rejectedAByAppstore == other.rejectedAByAppstore
            && enableZeroPass == other.enableZeroPass
            && allowChargeByZeroPass == other.allowChargeByZeroPass
            && buyEpoch == other.buyEpoch
            && enableFullPurchase == other.enableFullPurchase
            && enableRental == other.enableRental
            && didFullPurchase == other.didFullPurchase
            && integratedProductId == other.integratedProductId
            && periodicCoinback == other.periodicCoinback
            && Objects.equals(id, other.id)
            && Objects.equals(name, other.name)
            && Objects.equals(productId, other.productId)
            && Objects.equals(productName, other.productName)
            && Objects.equals(thumbnail, other.thumbnail)
            && Objects.equals(integratedThumbnail, other.integratedThumbnail)
            && Objects.equals(book_unique_id, other.book_unique_id)
            && Objects.equals(formatId, other.formatId)
            && Objects.equals(productType, other.productType)
            && Objects.equals(explanation, other.explanation)
            && Objects.equals(authors, other.authors)
            && Objects.equals(publisherId, other.publisherId)
            && Objects.equals(publisherName, other.publisherName)
            && Objects.equals(genreId, other.genreId)
            && Objects.equals(genreName, other.genreName)
            && Objects.equals(magazineId, other.magazineId)
            && Objects.equals(magazineName, other.magazineName)
            && Objects.equals(local_price, other.local_price)
            && Objects.equals(currency_code, other.currency_code)
            && Objects.equals(permitStart, other.permitStart)
            && Objects.equals(publicReleaseDate, other.publicReleaseDate)
            && Objects.equals(permitEnd, other.permitEnd)
            && Objects.equals(fixed_term, other.fixed_term)
            && Objects.equals(sampleBookId, other.sampleBookId)
            && Objects.equals(series_id, other.series_id)
            && Objects.equals(series_name, other.series_name)
            && Objects.equals(thumbnails, other.thumbnails)
            && Objects.equals(products, other.products)
            && Objects.equals(reading, other.reading)
            && Objects.equals(productReading, other.productReading)
            && Objects.equals(episodeVolume, other.episodeVolume)
            && Objects.equals(nextEpisodeVolume, other.nextEpisodeVolume)
            && Objects.equals(includingNextEpisodeBookId, other.includingNextEpisodeBookId)
            && Objects.equals(includingEpisodeBookId, other.includingEpisodeBookId)
            && Objects.equals(expiredOn, other.expiredOn)
            && Objects.equals(nextBook, other.nextBook)
            && Objects.equals(authorComment, other.authorComment)
            && Objects.equals(authorProfileImage, other.authorProfileImage)
            && Objects.equals(downloadLimit, other.downloadLimit)
            && Objects.equals(prevBook, other.prevBook)
            && Objects.equals(includeBook, other.includeBook)
            && Objects.equals(collectingBook, other.collectingBook)
            && Objects.equals(bookName, other.bookName)
            && Objects.equals(enableChangeWayOfRead, other.enableChangeWayOfRead)
            && Objects.equals(matchingScore, other.matchingScore)
            && Objects.equals(collectingVolume, other.collectingVolume)
            && Objects.equals(regularBuyPrice, other.regularBuyPrice)
            && Objects.equals(regularRentalPrice, other.regularRentalPrice)
            && Objects.equals(sellingBuyPrice, other.sellingBuyPrice)
            && Objects.equals(sellingRentalPrice, other.sellingRentalPrice)
            && Objects.equals(rewardPromotion, other.rewardPromotion)
            && Objects.equals(distributorType, other.distributorType)
            && Objects.equals(episodeVolumeName, other.episodeVolumeName)
            && Objects.equals(nextEpisodeVolumeName, other.nextEpisodeVolumeName)
            && Objects.equals(collectingVolumeName, other.collectingVolumeName)
            && Objects.equals(ranking, other.ranking)
            && Objects.equals(thumbnailBelt, other.thumbnailBelt)
            && Objects.equals(genkaitoppaText, other.genkaitoppaText);
    }

    @Override
    public String toString() {
        // Nested books are printed through their own toString, so the output grows with each
        // linked next, previous, included and collecting book.
        return "Book{" +
            "id='" + id + '\'' +
            ", name='" + name + '\'' +
            ", productId='" + productId + '\'' +
            ", productName='" + productName + '\'' +
            ", thumbnail='" + thumbnail + '\'' +
            ", integratedThumbnail='" + integratedThumbnail + '\'' +
            ", type=" + type +
            ", is_periodic=" + is_periodic +
            ", book_unique_id='" + book_unique_id + '\'' +
            ", isNoImage=" + isNoImage +
            ", enableBuy=" + enableBuy +
            ", is_light_novel=" + is_light_novel +
            ", is_comic=" + is_comic +
            ", formatId='" + formatId + '\'' +
            ", productType='" + productType + '\'' +
            ", explanation='" + explanation + '\'' +
            ", authors=" + authors +
            ", publisherId='" + publisherId + '\'' +
            ", publisherName='" + publisherName + '\'' +
            ", genreId='" + genreId + '\'' +
            ", genreName='" + genreName + '\'' +
            ", magazineId='" + magazineId + '\'' +
            ", magazineName='" + magazineName + '\'' +
            ", conclusion=" + conclusion +
            ", volume=" + volume +
            ", regularPrice=" + regularPrice +
            ", sellingPrice=" + sellingPrice +
            ", local_price=" + local_price +
            ", currency_code='" + currency_code + '\'' +
            ", bonusCoin=" + bonusCoin +
            ", hasMissionSticker=" + hasMissionSticker +
            ", permitStart=" + permitStart +
            ", isAdvanceRelease=" + isAdvanceRelease +
            ", publicReleaseDate=" + publicReleaseDate +
            ", permitEnd=" + permitEnd +
            ", isPassedFixedTerm=" + isPassedFixedTerm +
            ", fixed_term='" + fixed_term + '\'' +
            ", isWishList=" + isWishList +
            ", distributionStatus=" + distributionStatus +
            ", valuation=" + valuation +
            ", valuationCount=" + valuationCount +
            ", reviewCount=" + reviewCount +
            ", sampleBookId='" + sampleBookId + '\'' +
            ", series_row=" + series_row +
            ", series_id='" + series_id + '\'' +
            ", series_name='" + series_name + '\'' +
            ", expirationSec=" + expirationSec +
            ", thumbnails=" + thumbnails +
            ", isReleaseDate=" + isReleaseDate +
            ", products=" + products +
            ", reading='" + reading + '\'' +
            ", productReading='" + productReading + '\'' +
            ", episodeVolume=" + episodeVolume +
            ", nextEpisodeVolume=" + nextEpisodeVolume +
            ", includingNextEpisodeBookId='" + includingNextEpisodeBookId + '\'' +
            ", includingEpisodeBookId='" + includingEpisodeBookId + '\'' +
            ", commentCount=" + commentCount +
            ", iineCount=" + iineCount +
            ", is_new=" + is_new +
            ", is_read=" + is_read +
            ", allowCharge=" + allowCharge +
            ", paymentRequired=" + paymentRequired +
            ", expiredOn=" + expiredOn +
            ", readingRestricted=" + readingRestricted +
            ", hasVideo=" + hasVideo +
            ", nextBook=" + nextBook +
            ", isComment=" + isComment +
            ", isReview=" + isReview +
            ", isIine=" + isIine +
            ", authorComment='" + authorComment + '\'' +
            ", authorProfileImage='" + authorProfileImage + '\'' +
            ", wayOfRead=" + wayOfRead +
            ", startPoint=" + startPoint +
            ", finOfPurchase=" + finOfPurchase +
            ", isPurchased=" + isPurchased +
            ", downloadLimit='" + downloadLimit + '\'' +
            ", distribution_region=" + distribution_region +
            ", is_distribution_region=" + is_distribution_region +
            ", prevBook=" + prevBook +
            ", isPrivateBrand=" + isPrivateBrand +
            ", includeBook=" + includeBook +
            ", collectingBook=" + collectingBook +
            ", rejectedAByAppstore=" + rejectedAByAppstore +
            ", enableZeroPass=" + enableZeroPass +
            ", allowChargeByZeroPass=" + allowChargeByZeroPass +
            ", bookName='" + bookName + '\'' +
            ", buyEpoch=" + buyEpoch +
            ", enableChangeWayOfRead=" + enableChangeWayOfRead +
            ", matchingScore=" + matchingScore +
            ", enableFullPurchase=" + enableFullPurchase +
            ", enableRental=" + enableRental +
            ", didFullPurchase=" + didFullPurchase +
            ", rewardPromotion=" + rewardPromotion +
            ", collectingVolume=" + collectingVolume +
            ", distributorType=" + distributorType +
            ", integratedProductId=" + integratedProductId +
            ", periodicCoinback=" + periodicCoinback +
            ", regularBuyPrice=" + regularBuyPrice +
            ", regularRentalPrice=" + regularRentalPrice +
            ", sellingBuyPrice=" + sellingBuyPrice +
            ", sellingRentalPrice=" + sellingRentalPrice +
            ", episodeVolumeName=" + episodeVolumeName +
            ", nextEpisodeVolumeName=" + nextEpisodeVolumeName +
            ", collectingVolumeName=" + collectingVolumeName +
            ", ranking=" + ranking +
            ", thumbnailBelt=" + thumbnailBelt +
            ", genkaitoppaText=" + genkaitoppaText +
            '}';
    }

    /** The title shown for this book in lists and messages: the name, or the book name when it has none. */
    public String getDisplayName() {
        return getName();
    }

    /** Author name as stored with bookshelf rows and next-book JSON. */
    @SerializedName("author_name")
    public String authorName;

    /**
     * Maps the key "squre_thumbnail" exactly as spelled.
     */
    @SerializedName("squre_thumbnail")
    public String squreThumbnail;

    /**
     * Read through isRestricted18.
     */
    @SerializedName("is_restricted18")
    public boolean isRestricted18;

    // Periodic episode states: readable ahead of the free release, paid, already read ahead,
    // already paid, and missing from the free run.
    @SerializedName("is_ahead_target")
    public boolean isAheadTarget;

    /**
     * Like the other periodic flags, a primitive boolean that gives false when its key is absent.
     */
    @SerializedName("is_pay_target")
    public boolean isPayTarget;

    @SerializedName("is_aheaded")
    public boolean isAheaded;

    @SerializedName("is_payed")
    public boolean isPayed;

    @SerializedName("is_hanuke")
    public boolean isHanuke;

    /**
     * A primitive int, so a missing key gives 0.
     */
    @SerializedName("periodic_fixed_day")
    public int periodicFixedDay;

    /**
     * Returned by getPublicOpenDate; null when the key is absent.
     */
    @SerializedName("public_open_date")
    public Date publicOpenDate;

    /**
     * Returned by getFreeCloseDate; null when the key is absent.
     */
    @SerializedName("free_close_date")
    public Date freeCloseDate;

    /**
     * Returned by getPayedFixedTerm; null when the key is absent.
     */
    @SerializedName("payed_fixed_term")
    public Date payedFixedTerm;

    public Date getPublicOpenDate() {
        return publicOpenDate;
    }

    public Date getFreeCloseDate() {
        return freeCloseDate;
    }

    public Date getPayedFixedTerm() {
        return payedFixedTerm;
    }

    public boolean isRestricted18() {
        return isRestricted18;
    }

    /** Id of the first author, or null. */
    public String getAuthorId() {
        // Both the list and its first entry are checked before getId is called. Any later authors
        // are ignored.
        if (!CollectionUtils.isEmpty(authors) && authors.get(0) != null) {
            return authors.get(0).getId();
        }
        return null;
    }

    /** The stored author name, else the names of the authors. */
    public String getAuthorName() {
        // A non-empty stored name, from JSON or a bookshelf row, takes precedence over the author
        // list. With neither, the result is "".
        if (!TextUtils.isEmpty(authorName)) {
            return authorName;
        }
        return getAllAuthorNames();
    }

    /**
     * Fills the fields found in a book JSON object: the next-book JSON kept with bookshelf rows
     * and the books of recommendation lists. Keys that are absent leave the field as it is.
     */
    public void setFromJSON(org.json.JSONObject json) {
        // A null object leaves every field unchanged.
        if (json == null) {
            return;
        }
        // Each has() guard keeps an absent key from touching its field. The fallback passed to
        // each opt call keeps the current value when the call cannot produce one.
        if (json.has("id")) id = json.optString("id", id);
        if (json.has("product_id")) productId = json.optString("product_id", productId);
        if (json.has("product_name")) productName = json.optString("product_name", productName);
        // "book_name" wins over "name". For example, {"book_name":"X","name":"Y"} sets name to
        // "X", and "name" is read only when "book_name" is absent.
        if (json.has("book_name")) {
            name = json.optString("book_name", name);
        } else if (json.has("name")) {
            name = json.optString("name", name);
        }
        if (json.has("author_name")) authorName = json.optString("author_name", authorName);
        if (json.has("thumbnail")) thumbnail = json.optString("thumbnail", thumbnail);
        if (json.has("fin_of_purchase")) finOfPurchase = json.optBoolean("fin_of_purchase", finOfPurchase);
        if (json.has("is_passed_fixed_term")) isPassedFixedTerm = json.optBoolean("is_passed_fixed_term", isPassedFixedTerm);
        if (json.has("book_unique_id")) book_unique_id = json.optString("book_unique_id", book_unique_id);
        if (json.has("enable_buy")) enableBuy = json.optBoolean("enable_buy", enableBuy);
        if (json.has("is_no_image")) isNoImage = json.optBoolean("is_no_image", isNoImage);
        // The isNull check keeps a JSON null from becoming 0. optInt without a fallback also
        // yields 0 for a value it cannot read as a number.
        if (json.has("episode_volume") && !json.isNull("episode_volume")) episodeVolume = json.optInt("episode_volume");
        if (json.has("volume")) volume = json.optInt("volume", volume);
        if (json.has("series_id")) series_id = json.optString("series_id", series_id);
        if (json.has("genre_id")) genreId = json.optString("genre_id", genreId);
        if (json.has("explanation")) explanation = json.optString("explanation", explanation);
        // The current selling price is the fallback, so a non-numeric value leaves the price
        // unchanged rather than making the book look free.
        if (json.has("selling_price")) sellingPrice = json.optInt("selling_price", sellingPrice);
        if (json.has("fixed_term")) fixed_term = json.optString("fixed_term", fixed_term);
        if (json.has("is_new")) is_new = json.optBoolean("is_new", is_new);
        if (json.has("is_read")) is_read = json.optBoolean("is_read", is_read);
    }

    /** Copies a bookshelf row of the old (pre-Realm) store into this book. */
    public void setFromBookShelfData(BookShelfData data) {
        // A null row leaves every field unchanged.
        if (data == null) {
            return;
        }
        // Unlike setFromJSON, each field is overwritten unconditionally, so a null in the row
        // replaces whatever value was there.
        id = data.id;
        productId = data.product_id;
        productName = data.product_name;
        name = data.name;
        authorName = data.author_name;
        series_id = data.series_id;
        series_name = data.series_name;
        series_row = data.series_row;
        book_unique_id = data.book_unique_id;
        explanation = data.explanation;
        // The URL comes from getThumbnailUrl rather than from a raw column.
        thumbnail = data.getThumbnailUrl();
        volume = data.volume;
        fixed_term = data.fixed_term;
        genreId = data.genre_id;
        sellingPrice = data.selling_price;
        bonusCoin = data.bonus_coin;
        // Any existing nextBook is replaced with whatever BookShelfData builds from the stored
        // next-book JSON.
        nextBook = BookShelfData.getNextBook(data.next_book_json);
    }
}
