/*
 * Holds one catalog entry in a single flat, Gson-mapped and Java-Serializable record that can
 * stand for a book, a product, an indies book or product, a webtoon or a webtoon episode, with the
 * int typeId saying which. getType() turns typeId into an ItemType and caches it in a transient
 * field. The instance converters each check that type and copy the matching subset of fields into
 * a typed model. The static getBookDTO overloads go the other way, from typed models and from
 * list, recommendation and indies-home items, and stamp a typeId where they set one. equals,
 * hashCode and toString cover nearly every field, including ones that no converter here writes.
 */
package jp.quatenex.linemanga.android.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem;
import jp.quatenex.linemanga.android.data.indies.IndiesHomeProduct;
import jp.quatenex.linemanga.android.data.reward.RewardPromotion;
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt;
import jp.quatenex.linemanga.android.data.tagitem.BookListItem;
import jp.quatenex.linemanga.android.data.tagitem.FixedTermBook;
import jp.quatenex.linemanga.android.data.tagitem.FixedTermBookKt;
import jp.quatenex.linemanga.android.data.tagitem.ThickSampleBook;
import jp.quatenex.linemanga.android.data.tagitem.ThickSampleBookKt;

/**
 * Fields filled from JSON keep the defaults of their Java types when a key is absent: false, 0,
 * 0f, or null for boxed and object types. Which fields mean anything depends on typeId, because
 * each converter reads only its own subset. Public fields can be changed directly by callers.
 */
public class BookDTO implements Serializable {

    /**
     * Fixed so that Java serialization keeps accepting stored or parcelled instances while this
     * value stays the same; a changed value makes older serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -8496739077015281860L;

    @SerializedName("allow_charge")
    public boolean allowCharge;

    @SerializedName("author_name")
    public String authorName;

    /**
     * Converters assign this list by reference, so a Book or Product built from this DTO shares
     * the same list object, and a change made through either one shows in both.
     */
    public List<Author> authors;

    @SerializedName("background_color")
    private String backgroundColor;

    @SerializedName("badge_type")
    public int badgeType;

    @SerializedName("banner_text")
    private String bannerText;

    @SerializedName("book_id_one_volume")
    public String bookIdOneVolume;

    @SerializedName("book_name")
    private String bookName;

    @SerializedName("book_permit_start")
    public Date bookPermitStart;

    @SerializedName("book_unique_id")
    public String bookUniqueId;

    private String brief;

    @Nullable
    public PromotionCampaignInfo garriFenPromotionCampaignInfo;

    /**
     * The JSON key differs from the field name; only getProduct and getBookDTO(Product) carry this
     * value across.
     */
    @SerializedName("periodic_campaign_badge_text")
    public String campaignBadgeText;

    @SerializedName("campaign_book_count")
    private int campaignBookCount;

    @SerializedName("campaign_finished_on")
    private String campaignFinishedOn;

    @SerializedName("campaign_started_on")
    public String campaignStartedOn;

    public String caption;

    @SerializedName("comment_count")
    public int commentCount;

    @SerializedName("cursor")
    public String cursor;

    @SerializedName("did_full_purchase")
    public boolean didFullPurchase;

    /**
     * Boxed, so an absent key stays null rather than 0. It is passed through Product's setter and
     * getter, not its fields, in getProduct and getBookDTO(Product).
     */
    @SerializedName("distribution_count")
    private Integer distributionCount;

    @SerializedName("enable_full_purchase")
    public boolean enableFullPurchase;

    @SerializedName("enable_rental")
    public boolean enableRental;

    @SerializedName("enable_zero_pass")
    public boolean enableZeroPass;

    @SerializedName("end_of_waiting_time")
    public int endOfWaitingTime;

    @SerializedName("episode_volume")
    private Integer episodeVolume;

    @SerializedName("expiration_sec")
    public int expirationSec;

    @SerializedName("expiration_term")
    public int expirationTerm;

    /**
     * Boxed, so null means the key was absent. It is compared with Objects.equals in equals, where
     * null equals only null.
     */
    @SerializedName("expired_on")
    public Integer expiredOn;

    @SerializedName("explanation")
    private String explanation;

    @SerializedName("fin_of_purchase")
    public boolean finOfPurchase;

    @SerializedName("fixed_term")
    public String fixedTerm;

    @SerializedName("fixed_term_book")
    public FixedTermBook fixedTermBook;

    @SerializedName("genre_name")
    private String genreName;

    @SerializedName("has_full_purchase_books")
    public boolean hasFullPurchaseBooks;

    @SerializedName("has_new_book")
    public boolean hasNewBook;

    @SerializedName("has_new_episode")
    private boolean hasNewEpisode;

    @SerializedName("has_rental_books")
    public boolean hasRentalBooks;

    @SerializedName("has_video")
    private boolean hasVideo;

    /**
     * What this id identifies depends on the item type. For a PRODUCT it is the product's own id,
     * as getItemTypeProductId shows, while BOOK entries carry their product's id separately in
     * productId.
     */
    public String id;

    @SerializedName("iine_count")
    private int iineCount;

    @SerializedName("is_advance_release")
    public boolean isAdvanceRelease;

    @SerializedName("is_campaign")
    public boolean isCampaign;

    @SerializedName("is_daily_free")
    public boolean isDailyFree;

    /**
     * Being transient, it is skipped by both Gson and Java serialization, so it is null after
     * deserialization and after JSON parsing. It lives only in memory and moves between this DTO
     * and Product in getProduct and getBookDTO(Product).
     */
    public transient Boolean isGiftTicketReceived;

    /**
     * No method in this class writes isIncludeBook, isTrial, maxEpisode, minEpisode or
     * weeklyRanking, and no converter reads them. They take part only in equals, hashCode and
     * toString, and callers set them through the public fields.
     */
    public boolean isIncludeBook;

    @SerializedName("is_light_novel")
    public boolean isLightNovel;

    @SerializedName("is_line_manga_only")
    private boolean isLineMangaOnly;

    @SerializedName("is_new")
    public boolean isNew;

    @SerializedName("is_no_image")
    private boolean isNoImage;

    @SerializedName("is_periodic")
    public boolean isPeriodic;

    @SerializedName("is_periodic_campaign")
    public boolean isPeriodicCampaign;

    @SerializedName("is_private_brand")
    public boolean isPrivateBrand;

    @SerializedName("is_purchased")
    public boolean isPurchased;

    @SerializedName("is_read")
    public boolean isRead;

    @SerializedName("is_rejected_by_appstore")
    public boolean isRejectedByAppstore;

    @SerializedName("is_release_date")
    private boolean isReleaseDate;

    public boolean isTrial;

    @SerializedName("last_episode_volume")
    private Integer lastEpisodeVolume;

    @SerializedName("last_volume")
    private int lastVolume;

    @SerializedName("line_manga_only_type")
    private int lineMangaOnlyType;

    /**
     * Not copied into any typed model by the converters, so it is lost once an entry is turned
     * into a Book or Product. It is still part of equality and the hash.
     */
    @SerializedName("log_context")
    public Map<String, String> logContext;

    @SerializedName("magazine_name")
    public String magazineName;

    @SerializedName("matching_score")
    public Integer matchingScore;

    public int maxEpisode;

    public int minEpisode;

    @SerializedName("modify_date")
    private Date modifyDate;

    private String name;

    @SerializedName("payment_required")
    public boolean paymentRequired;

    @SerializedName("periodic_description")
    private String periodicDescription;

    @SerializedName("permit_end")
    private Date permitEnd;

    /**
     * A primitive long, so an absent key reads as 0, not null. It is carried only between this DTO
     * and Product.
     */
    @SerializedName("permit_end_of_last_volume")
    public long permitEndOfLastVolume;

    @SerializedName("permit_start")
    private Date permitStart;

    @SerializedName("product_id")
    public String productId;

    @SerializedName("product_image")
    private String productImage;

    @SerializedName("product_image_w")
    private String productImageWidth;

    @SerializedName("product_name")
    public String productName;

    @SerializedName("public_release_date")
    public Date publicReleaseDate;

    public RankingInfo ranking;

    @SerializedName("reading_restricted")
    private boolean readingRestricted;

    @SerializedName("regular_price")
    public int regularPrice;

    @SerializedName("release_date")
    private Date releaseDate;

    @SerializedName("reward_promotion")
    public RewardPromotion rewardPromotion;

    @SerializedName("sample_book_id")
    public String sampleBookId;

    @SerializedName("sample_book_id_one_volume")
    public String sampleBookIdOneVolume;

    @SerializedName("selling_price")
    private int sellingPrice;

    @SerializedName("series_id")
    @Nullable
    public String seriesId;

    @SerializedName("series_row")
    private int seriesRow;

    /**
     * The JSON key is allow_charge_by_zero_pass. getBook writes this value to
     * Book.allowChargeByZeroPass, and getBookDTO(Book) reads it back from there.
     */
    @SerializedName("allow_charge_by_zero_pass")
    public boolean showZeroPassBadge;

    @SerializedName("theme_color_main")
    public String themeColorMain;

    @SerializedName("theme_color_sub")
    public String themeColorSub;

    @SerializedName("thick_sample_book")
    public ThickSampleBook thickSampleBook;

    public String thumbnail;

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

    @SerializedName("thumbnail_periodic_square_1")
    public String thumbnailPeriodicSquare1;

    @SerializedName("thumbnail_periodic_square_1_background_color")
    public String thumbnailPeriodicSquare1BackgroundColor;

    @SerializedName("thumbnail_periodic_square_2")
    public String thumbnailPeriodicSquare2;

    @SerializedName("thumbnail_periodic_square_2_background_color")
    public String thumbnailPeriodicSquare2BackgroundColor;

    /**
     * Private and without an annotation, so Gson maps it from a thumbnails key. It is shared by
     * reference with Book, Product and the list items it is copied from or to.
     */
    private Thumbnails thumbnails;

    /**
     * Transient cache of the resolved ItemType. Gson and Java serialization both skip it, so after
     * either one it is null and getType() rebuilds it from typeId on first use.
     */
    private transient ItemType type;

    /**
     * This is the persisted discriminator. Every factory below except getBookDTO(BookListItem)
     * writes it, and getType() reads it only while the cache is empty.
     */
    @SerializedName("type")
    private int typeId;

    @SerializedName("update_type")
    public int updateType;

    /**
     * A float compared with Float.compare in equals. That makes NaN equal to NaN and keeps 0.0f
     * and -0.0f apart, which == would not do.
     */
    private float valuation;

    @SerializedName("valuation_count")
    public int valuationCount;

    public int volume;

    @SerializedName("waiting_time")
    public int waitingTime;

    public int weeklyRanking;

    @SerializedName("zero_pass_end_at")
    public Date zeroPassEndAt;

    @SerializedName("zero_pass_start_at")
    public Date zeroPassStartAt;

    /**
     * Gson builds this class through its no-argument constructor, so these initializers run first
     * and a missing key keeps the value given here. For example, JSON without enable_buy leaves
     * enableBuy true, not false.
     */
    @SerializedName("has_mission_sticker")
    public boolean hasMissionSticker = false;

    @SerializedName("enable_openchat")
    public boolean enableOpenchat = false;

    @SerializedName("openchat_link")
    public String openchatLink = null;

    /**
     * Defaults to true, unlike the other booleans. A DTO built by a factory that never sets it,
     * such as the MoreBookItem or IndiesProduct overloads, reports buying as enabled.
     */
    @SerializedName("enable_buy")
    private boolean enableBuy = true;

    /**
     * Starts as ThumbnailBelt.NO_BELT so that an absent key gives a belt value rather than null.
     * It is copied to Book and Product but never read back by getBookDTO(Book) or
     * getBookDTO(Product), which leave the default in place.
     */
    @SerializedName("thumbnail_belt")
    public ThumbnailBelt thumbnailBelt = ThumbnailBelt.NO_BELT;

    // Resolved lazily from the serialized type id
    public ItemType getType() {
        // Resolves only while the cache is empty. Once set, by this call or by setType, later
        // changes to typeId are not reflected until the cache is cleared.
        if (type == null) {
            // What valueOf returns for an id it does not know is decided inside ItemType. Every
            // converter guard below compares against that result.
            type = ItemType.valueOf(typeId);
        }
        return type;
    }

    /**
     * Replaces only the cached value and leaves typeId as it was. Java serialization drops this
     * field, so a serialized copy resolves its type from typeId again and may differ from what was
     * set here.
     */
    public void setType(ItemType type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    /**
     * Picks the product id by item kind. A PRODUCT entry is itself the product, so its own id is
     * returned. Any other kind returns productId, which can be null when the factory that built
     * the DTO did not set it.
     */
    public String getItemTypeProductId() {
        if (getType() == ItemType.PRODUCT) {
            return this.id;
        }
        return this.productId;
    }

    /**
     * Builds a Book by copying the book-related fields. References such as authors, thumbnails,
     * rewardPromotion and ranking end up shared between the two objects, not duplicated.
     */
    public Book getBook() {
        // IllegalAccessError is an Error, not an Exception, so a caller wrapping this in catch
        // (Exception e) will not catch it. Call getType() first and pick the matching converter.
        if (!ItemType.BOOK.equals(getType())) {
            throw new IllegalAccessError("Invalid type");
        }
        Book book = new Book();
        book.id = id;
        book.series_id = seriesId;
        book.productId = productId;
        book.is_new = isNew;
        book.is_read = isRead;
        book.thumbnail = thumbnail;
        book.productName = productName;
        book.name = name;
        book.authors = authors;
        book.magazineName = magazineName;
        book.volume = volume;
        book.permitStart = permitStart;
        book.isAdvanceRelease = isAdvanceRelease;
        book.publicReleaseDate = publicReleaseDate;
        // Goes through Book's setter instead of assigning the field. Whatever that setter does
        // with the date applies here, while getBookDTO(Book) reads book.permitEnd directly.
        book.setPermitEnd(permitEnd);
        book.readingRestricted = readingRestricted;
        book.iineCount = iineCount;
        book.episodeVolume = episodeVolume;
        book.regularPrice = regularPrice;
        book.sellingPrice = sellingPrice;
        book.finOfPurchase = finOfPurchase;
        book.is_periodic = isPeriodic;
        book.genreName = genreName;
        book.explanation = explanation;
        book.isNoImage = isNoImage;
        book.enableBuy = enableBuy;
        book.sampleBookId = sampleBookId;
        book.hasMissionSticker = hasMissionSticker;
        book.valuation = valuation;
        book.valuationCount = valuationCount;
        book.is_light_novel = isLightNovel;
        book.book_unique_id = bookUniqueId;
        book.series_row = seriesRow;
        book.hasVideo = hasVideo;
        book.paymentRequired = paymentRequired;
        book.allowCharge = allowCharge;
        book.expiredOn = expiredOn;
        book.thumbnails = thumbnails;
        book.isReleaseDate = isReleaseDate;
        book.expirationSec = expirationSec;
        book.matchingScore = matchingScore;
        book.rejectedAByAppstore = isRejectedByAppstore;
        book.enableRental = enableRental;
        book.enableFullPurchase = enableFullPurchase;
        book.didFullPurchase = didFullPurchase;
        book.enableZeroPass = enableZeroPass;
        book.allowChargeByZeroPass = showZeroPassBadge;
        book.rewardPromotion = rewardPromotion;
        // Read into a local and checked for null, so book.freeBook is written only when a
        // fixed-term book exists. Otherwise it keeps whatever default Book gives it.
        FixedTermBook fixedTermBook = this.fixedTermBook;
        if (fixedTermBook != null) {
            // Conversion is delegated to the Kotlin helper for FixedTermBook, so the resulting
            // Book's shape is decided there, not by this class.
            book.freeBook = FixedTermBookKt.getBook(fixedTermBook);
        }
        book.isPurchased = isPurchased;
        book.fixed_term = fixedTerm;
        // Same pattern as fixedTermBook: book.thickSampleBook is assigned only when a thick sample
        // is present.
        ThickSampleBook thickSampleBook = this.thickSampleBook;
        if (thickSampleBook != null) {
            book.thickSampleBook = ThickSampleBookKt.getBook(thickSampleBook);
        }
        book.ranking = ranking;
        book.thumbnailBelt = thumbnailBelt;
        return book;
    }

    /**
     * Builds an IndiesBook through its setters with only nine fields: id, thumbnail, name, author
     * name, like count, explanation, volume and the new and read flags. It throws
     * IllegalAccessError for any other type.
     */
    public IndiesBook getIndiesBook() {
        if (!ItemType.INDIES_BOOK.equals(getType())) {
            throw new IllegalAccessError("Invalid type");
        }
        IndiesBook indiesBook = new IndiesBook();
        indiesBook.setId(id);
        indiesBook.setThumbnail(thumbnail);
        indiesBook.setName(name);
        indiesBook.setAuthorName(authorName);
        indiesBook.setIineCount(iineCount);
        indiesBook.setExplanation(explanation);
        indiesBook.setVolume(volume);
        indiesBook.setNew(isNew);
        indiesBook.setRead(isRead);
        return indiesBook;
    }

    /**
     * Builds an IndiesProduct through its setters, including both productImage and
     * productImageWidth. It is valid only for INDIES_PRODUCT and throws IllegalAccessError
     * otherwise. It mirrors getBookDTO(IndiesProduct), which fills the same fields.
     */
    public IndiesProduct getIndiesProduct() {
        if (!ItemType.INDIES_PRODUCT.equals(getType())) {
            throw new IllegalAccessError("Invalid type");
        }
        IndiesProduct indiesProduct = new IndiesProduct();
        indiesProduct.setId(id);
        indiesProduct.setThumbnail(thumbnail);
        indiesProduct.setProductImage(productImage);
        indiesProduct.setProductImageWidth(productImageWidth);
        indiesProduct.setName(name);
        indiesProduct.setAuthorName(authorName);
        indiesProduct.setLastVolume(lastVolume);
        indiesProduct.setHasNewEpisode(hasNewEpisode);
        indiesProduct.setIineCount(iineCount);
        indiesProduct.setCommentCount(commentCount);
        indiesProduct.setReleaseDate(releaseDate);
        indiesProduct.setGenreName(genreName);
        indiesProduct.setExplanation(explanation);
        indiesProduct.setBookIdOneVolume(bookIdOneVolume);
        indiesProduct.setBackgroundColor(backgroundColor);
        return indiesProduct;
    }

    /**
     * Valid only for WEBTOONS, otherwise IllegalAccessError. Copies the fields a webtoon list
     * item shows: title, author, thumbnail, latest episode, dates and flags.
     */
    public Webtoon getWebtoon() {
        if (!ItemType.WEBTOONS.equals(getType())) {
            throw new IllegalAccessError("Invalid type");
        }
        Webtoon webtoon = new Webtoon();
        webtoon.id = id;
        webtoon.title = name;
        webtoon.author = authorName;
        webtoon.brief = brief;
        webtoon.valuation = valuation;
        webtoon.thumbnail = thumbnail;
        webtoon.modifyDate = modifyDate;
        webtoon.is_new = isNew;
        webtoon.is_read = isRead;
        webtoon.has_new_episode = hasNewEpisode;
        // Prefers the boxed episode number and falls back to the primitive volume count. With
        // lastEpisodeVolume 30 and lastVolume 12 the result is 30; with lastEpisodeVolume null and
        // lastVolume 12 it is 12; with neither set it is 0.
        webtoon.last_no = lastEpisodeVolume != null ? lastEpisodeVolume : lastVolume;
        // The webtoon's weekday field is fed from periodicDescription, since the DTO has no field
        // of its own for it.
        webtoon.update_week_day = periodicDescription;
        webtoon.iineCount = iineCount;
        webtoon.isLightNovel = isLightNovel;
        webtoon.explanation = explanation;
        return webtoon;
    }

    /**
     * Builds a Product with the widest field set of all the converters, covering campaign,
     * waiting-time, zero-pass and periodic thumbnail fields. It is valid only for PRODUCT and
     * throws IllegalAccessError otherwise.
     */
    public Product getProduct() {
        if (!ItemType.PRODUCT.equals(getType())) {
            throw new IllegalAccessError("Invalid type");
        }
        Product product = new Product();
        product.id = id;
        product.is_new = isNew;
        product.thumbnail = thumbnail;
        product.name = name;
        product.authors = authors;
        product.magazine_name = magazineName;
        product.last_volume = lastVolume;
        product.has_new_episode = hasNewEpisode;
        product.bookName = bookName;
        product.iineCount = iineCount;
        product.commentCount = commentCount;
        product.lastEpisodeVolume = lastEpisodeVolume;
        product.is_periodic = isPeriodic;
        product.genre_name = genreName;
        product.periodic_description = periodicDescription;
        product.explanation = explanation;
        product.isNoImage = isNoImage;
        product.enableBuy = enableBuy;
        product.brief = brief;
        product.modifyDate = modifyDate;
        product.has_mission_sticker = hasMissionSticker;
        product.valuation = valuation;
        product.valuationCount = valuationCount;
        product.sampleBookIdOneVolume = sampleBookIdOneVolume;
        product.bookIdOneVolume = bookIdOneVolume;
        product.isCampaign = isCampaign;
        product.bookPermitStart = bookPermitStart;
        product.isPrivateBrand = isPrivateBrand;
        product.is_light_novel = isLightNovel;
        product.backgroundColor = backgroundColor;
        // Passed through the setter, so a null distributionCount reaches Product as null. What the
        // setter does with it is decided inside Product.
        product.setDistributionCount(distributionCount);
        product.permitEnd = permitEnd;
        product.permitEndOfLastVolume = permitEndOfLastVolume;
        product.endOfWaitingTime = endOfWaitingTime;
        product.waitingTime = waitingTime;
        product.campaignStartedOn = campaignStartedOn;
        product.campaignFinishedOn = campaignFinishedOn;
        product.campaignBookCount = campaignBookCount;
        product.caption = caption;
        product.expirationTerm = expirationTerm;
        product.themeColorMain = themeColorMain;
        product.themeColorSub = themeColorSub;
        product.thumbnailPeriodicSquare1 = thumbnailPeriodicSquare1;
        product.thumbnailPeriodicSquare1BackgroundColor = thumbnailPeriodicSquare1BackgroundColor;
        product.thumbnailPeriodicSquare2 = thumbnailPeriodicSquare2;
        product.thumbnailPeriodicSquare2BackgroundColor = thumbnailPeriodicSquare2BackgroundColor;
        product.thumbnailPeriodicLandscape1 = thumbnailPeriodicLandscape1;
        product.thumbnailPeriodicLandscape1BackgroundColor = thumbnailPeriodicLandscape1BackgroundColor;
        product.thumbnailPeriodicLandscape3 = thumbnailPeriodicLandscape3;
        product.thumbnailPeriodicLandscape3BackgroundColor = thumbnailPeriodicLandscape3BackgroundColor;
        product.thumbnailPeriodicLandscape5 = thumbnailPeriodicLandscape5;
        product.thumbnailPeriodicLandscape5BackgroundColor = thumbnailPeriodicLandscape5BackgroundColor;
        product.thumbnails = thumbnails;
        product.hasNewBook = hasNewBook;
        product.isReleaseDate = isReleaseDate;
        product.isDailyFree = isDailyFree;
        // Copies a transient value. It survives only as long as both objects stay in memory and is
        // gone after either one is serialized.
        product.isGiftTicketReceived = isGiftTicketReceived;
        product.isPeriodicCampaign = isPeriodicCampaign;
        product.campaignBadgeText = campaignBadgeText;
        product.isLineMangaOnly = isLineMangaOnly;
        product.lineMangaOnlyType = lineMangaOnlyType;
        product.enableOpenchat = enableOpenchat;
        product.openchatLink = openchatLink;
        product.matchingScore = matchingScore;
        product.cursor = cursor;
        product.updateType = updateType;
        product.hasFullPurchaseBooks = hasFullPurchaseBooks;
        product.hasRentalBooks = hasRentalBooks;
        product.enableZeroPass = enableZeroPass;
        product.zeroPassStartAt = zeroPassStartAt;
        product.zeroPassEndAt = zeroPassEndAt;
        product.rewardPromotion = rewardPromotion;
        product.badgeType = badgeType;
        product.ranking = ranking;
        product.thumbnailBelt = thumbnailBelt;
        return product;
    }

    /**
     * Dispatches on the wrapper's reported item type to the typed overload below. The result's
     * typeId comes from that overload, not from the wrapper.
     */
    public static BookDTO getBookDTO(Item item) {
        // A null item gives a DTO with only typeId set to UNKNOWN and every other field at its
        // default, so every typed converter on it throws IllegalAccessError.
        if (item == null) {
            BookDTO bookDTO = new BookDTO();
            bookDTO.typeId = ItemType.UNKNOWN.getId();
            return bookDTO;
        }
        BookDTO bookDTO;
        // Each case casts item.getItem() to the class that matches the reported type. A payload of
        // another class throws ClassCastException.
        switch (item.getItemType()) {
            case BOOK:
                bookDTO = getBookDTO((Book) item.getItem());
                break;
            case PRODUCT:
                bookDTO = getBookDTO((Product) item.getItem());
                break;
            case INDIES_PRODUCT:
                bookDTO = getBookDTO((IndiesProduct) item.getItem());
                break;
            case INDIES_BOOK:
                bookDTO = getBookDTO((IndiesBook) item.getItem());
                break;
            // Any other type, WEBTOONS and WEBTOON_DETAIL included, ends up as an UNKNOWN DTO, so
            // those kinds cannot be wrapped through an Item here.
            default:
                bookDTO = new BookDTO();
                bookDTO.typeId = ItemType.UNKNOWN.getId();
                break;
        }
        return bookDTO;
    }

    /**
     * Copies a Book's fields back and stamps BOOK. productId, fixedTerm, fixedTermBook,
     * thickSampleBook, isPurchased, rewardPromotion, ranking and thumbnailBelt are not read, so
     * Book to DTO to Book through getBook drops them or resets them to defaults.
     */
    public static BookDTO getBookDTO(Book book) {
        BookDTO bookDTO = new BookDTO();
        bookDTO.typeId = ItemType.BOOK.getId();
        bookDTO.id = book.id;
        bookDTO.seriesId = book.series_id;
        bookDTO.isNew = book.is_new;
        bookDTO.isRead = book.is_read;
        bookDTO.thumbnail = book.thumbnail;
        bookDTO.productName = book.productName;
        bookDTO.name = book.name;
        bookDTO.authors = book.authors;
        bookDTO.magazineName = book.magazineName;
        bookDTO.volume = book.volume;
        bookDTO.permitStart = book.permitStart;
        bookDTO.isAdvanceRelease = book.isAdvanceRelease;
        bookDTO.publicReleaseDate = book.publicReleaseDate;
        bookDTO.permitEnd = book.permitEnd;
        bookDTO.readingRestricted = book.readingRestricted;
        bookDTO.iineCount = book.iineCount;
        bookDTO.episodeVolume = book.episodeVolume;
        bookDTO.regularPrice = book.regularPrice;
        bookDTO.sellingPrice = book.sellingPrice;
        bookDTO.finOfPurchase = book.finOfPurchase;
        bookDTO.isPeriodic = book.is_periodic;
        bookDTO.genreName = book.genreName;
        bookDTO.explanation = book.explanation;
        bookDTO.isNoImage = book.isNoImage;
        bookDTO.enableBuy = book.enableBuy;
        bookDTO.sampleBookId = book.sampleBookId;
        bookDTO.hasMissionSticker = book.hasMissionSticker;
        bookDTO.valuation = book.valuation;
        bookDTO.valuationCount = book.valuationCount;
        bookDTO.isLightNovel = book.is_light_novel;
        bookDTO.bookUniqueId = book.book_unique_id;
        bookDTO.seriesRow = book.series_row;
        // Set to an empty string instead of being left null. Such a DTO is therefore not equal to
        // one whose backgroundColor is null, even when every other field matches.
        bookDTO.backgroundColor = "";
        bookDTO.hasVideo = book.hasVideo;
        bookDTO.paymentRequired = book.paymentRequired;
        bookDTO.allowCharge = book.allowCharge;
        bookDTO.expiredOn = book.expiredOn;
        bookDTO.expirationSec = book.expirationSec;
        bookDTO.matchingScore = book.matchingScore;
        // Read through Book's accessor, while getBook writes the field rejectedAByAppstore
        // directly. Any logic inside that accessor applies only in this direction.
        bookDTO.isRejectedByAppstore = book.isRejectedAByAppstore();
        bookDTO.enableRental = book.enableRental;
        bookDTO.enableFullPurchase = book.enableFullPurchase;
        bookDTO.didFullPurchase = book.didFullPurchase;
        bookDTO.enableZeroPass = book.enableZeroPass;
        bookDTO.showZeroPassBadge = book.allowChargeByZeroPass;
        bookDTO.isReleaseDate = book.isReleaseDate;
        return bookDTO;
    }

    /**
     * Copies a Product's fields and stamps PRODUCT. badgeType, rewardPromotion, ranking and
     * thumbnailBelt are not read back, so they return to their defaults after a round trip through
     * getProduct.
     */
    public static BookDTO getBookDTO(Product product) {
        BookDTO bookDTO = new BookDTO();
        bookDTO.typeId = ItemType.PRODUCT.getId();
        bookDTO.id = product.id;
        bookDTO.isNew = product.is_new;
        bookDTO.thumbnail = product.thumbnail;
        bookDTO.name = product.name;
        bookDTO.authors = product.authors;
        bookDTO.magazineName = product.magazine_name;
        bookDTO.lastVolume = product.last_volume;
        bookDTO.hasNewEpisode = product.has_new_episode;
        bookDTO.bookName = product.bookName;
        bookDTO.iineCount = product.iineCount;
        bookDTO.commentCount = product.commentCount;
        bookDTO.lastEpisodeVolume = product.lastEpisodeVolume;
        bookDTO.isPeriodic = product.is_periodic;
        bookDTO.genreName = product.genre_name;
        bookDTO.periodicDescription = product.periodic_description;
        bookDTO.explanation = product.explanation;
        bookDTO.isNoImage = product.isNoImage;
        bookDTO.enableBuy = product.enableBuy;
        bookDTO.brief = product.brief;
        bookDTO.modifyDate = product.modifyDate;
        bookDTO.hasMissionSticker = product.has_mission_sticker;
        bookDTO.valuation = product.valuation;
        bookDTO.valuationCount = product.valuationCount;
        bookDTO.sampleBookIdOneVolume = product.sampleBookIdOneVolume;
        bookDTO.bookIdOneVolume = product.bookIdOneVolume;
        bookDTO.isCampaign = product.isCampaign;
        bookDTO.bookPermitStart = product.bookPermitStart;
        bookDTO.isPrivateBrand = product.isPrivateBrand;
        bookDTO.isLightNovel = product.is_light_novel;
        bookDTO.distributionCount = product.getDistributionCount();
        bookDTO.thumbnails = product.thumbnails;
        bookDTO.isReleaseDate = product.isReleaseDate;
        bookDTO.backgroundColor = product.backgroundColor;
        bookDTO.permitEndOfLastVolume = product.permitEndOfLastVolume;
        bookDTO.hasNewBook = product.hasNewBook;
        bookDTO.endOfWaitingTime = product.endOfWaitingTime;
        bookDTO.waitingTime = product.waitingTime;
        bookDTO.campaignStartedOn = product.campaignStartedOn;
        bookDTO.campaignFinishedOn = product.campaignFinishedOn;
        bookDTO.campaignBookCount = product.campaignBookCount;
        bookDTO.caption = product.caption;
        bookDTO.expirationTerm = product.expirationTerm;
        bookDTO.themeColorMain = product.themeColorMain;
        bookDTO.themeColorSub = product.themeColorSub;
        bookDTO.thumbnailPeriodicSquare1 = product.thumbnailPeriodicSquare1;
        bookDTO.thumbnailPeriodicSquare1BackgroundColor = product.thumbnailPeriodicSquare1BackgroundColor;
        bookDTO.thumbnailPeriodicSquare2 = product.thumbnailPeriodicSquare2;
        bookDTO.thumbnailPeriodicSquare2BackgroundColor = product.thumbnailPeriodicSquare2BackgroundColor;
        bookDTO.thumbnailPeriodicLandscape1 = product.thumbnailPeriodicLandscape1;
        bookDTO.thumbnailPeriodicLandscape1BackgroundColor = product.thumbnailPeriodicLandscape1BackgroundColor;
        bookDTO.thumbnailPeriodicLandscape3 = product.thumbnailPeriodicLandscape3;
        bookDTO.thumbnailPeriodicLandscape3BackgroundColor = product.thumbnailPeriodicLandscape3BackgroundColor;
        bookDTO.thumbnailPeriodicLandscape5 = product.thumbnailPeriodicLandscape5;
        bookDTO.thumbnailPeriodicLandscape5BackgroundColor = product.thumbnailPeriodicLandscape5BackgroundColor;
        bookDTO.isPeriodicCampaign = product.isPeriodicCampaign;
        bookDTO.campaignBadgeText = product.campaignBadgeText;
        bookDTO.isLineMangaOnly = product.isLineMangaOnly;
        bookDTO.lineMangaOnlyType = product.lineMangaOnlyType;
        bookDTO.openchatLink = product.openchatLink;
        bookDTO.enableOpenchat = product.enableOpenchat;
        bookDTO.matchingScore = product.matchingScore;
        bookDTO.cursor = product.cursor;
        bookDTO.updateType = product.updateType;
        bookDTO.isDailyFree = product.isDailyFree;
        // Carries the transient in-memory value across. It stays null on DTOs that were parsed
        // from JSON.
        bookDTO.isGiftTicketReceived = product.isGiftTicketReceived;
        bookDTO.hasFullPurchaseBooks = product.hasFullPurchaseBooks;
        bookDTO.hasRentalBooks = product.hasRentalBooks;
        bookDTO.zeroPassEndAt = product.zeroPassEndAt;
        bookDTO.zeroPassStartAt = product.zeroPassStartAt;
        bookDTO.enableZeroPass = product.enableZeroPass;
        return bookDTO;
    }

    /**
     * The inverse of getIndiesProduct: it reads the same fifteen values through IndiesProduct's
     * getters and stamps INDIES_PRODUCT.
     */
    public static BookDTO getBookDTO(IndiesProduct indiesProduct) {
        BookDTO bookDTO = new BookDTO();
        bookDTO.typeId = ItemType.INDIES_PRODUCT.getId();
        bookDTO.id = indiesProduct.getId();
        bookDTO.thumbnail = indiesProduct.getThumbnail();
        bookDTO.productImage = indiesProduct.getProductImage();
        bookDTO.productImageWidth = indiesProduct.getProductImageWidth();
        bookDTO.name = indiesProduct.getName();
        bookDTO.authorName = indiesProduct.getAuthorName();
        bookDTO.lastVolume = indiesProduct.getLastVolume();
        bookDTO.hasNewEpisode = indiesProduct.isHasNewEpisode();
        bookDTO.iineCount = indiesProduct.getIineCount();
        bookDTO.commentCount = indiesProduct.getCommentCount();
        bookDTO.releaseDate = indiesProduct.getReleaseDate();
        bookDTO.genreName = indiesProduct.getGenreName();
        bookDTO.explanation = indiesProduct.getExplanation();
        bookDTO.bookIdOneVolume = indiesProduct.getBookIdOneVolume();
        bookDTO.backgroundColor = indiesProduct.getBackgroundColor();
        return bookDTO;
    }

    /**
     * The inverse of getIndiesBook: it reads the same nine values and stamps INDIES_BOOK.
     */
    public static BookDTO getBookDTO(IndiesBook indiesBook) {
        BookDTO bookDTO = new BookDTO();
        bookDTO.typeId = ItemType.INDIES_BOOK.getId();
        bookDTO.id = indiesBook.getId();
        bookDTO.thumbnail = indiesBook.getThumbnail();
        bookDTO.name = indiesBook.getName();
        bookDTO.authorName = indiesBook.getAuthorName();
        bookDTO.iineCount = indiesBook.getIineCount();
        bookDTO.explanation = indiesBook.getExplanation();
        bookDTO.volume = indiesBook.getVolume();
        bookDTO.isRead = indiesBook.isRead();
        bookDTO.isNew = indiesBook.isNew();
        return bookDTO;
    }

    /**
     * Lets a nullable Integer from a recommendation item fill a primitive field without a
     * NullPointerException from auto-unboxing. For example, null gives 0 and 7 gives 7.
     */
    private static int safetyUnboxing(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Boolean counterpart: null and FALSE both give false, and only TRUE gives true.
     */
    private static boolean safetyUnboxing(Boolean value) {
        return value != null && value;
    }

    /**
     * Builds a sparse DTO from a recommendation item. The other fields keep their defaults, for
     * example enableBuy stays true and thumbnail stays null.
     */
    public static BookDTO getBookDTO(@NonNull MoreBookItem bookItem) {
        BookDTO bookDTO = new BookDTO();
        bookDTO.id = bookItem.getId();
        bookDTO.name = bookItem.getName();
        // typeId is taken from the item's own type number, with null becoming 0. getType() then
        // resolves whatever kind that number stands for, so the converter that applies depends on
        // the item.
        bookDTO.typeId = safetyUnboxing(bookItem.getType());
        bookDTO.badgeType = safetyUnboxing(bookItem.getBadgeType());
        bookDTO.genreName = bookItem.getGenreName();
        bookDTO.thumbnails = bookItem.getThumbnails();
        bookDTO.isNoImage = safetyUnboxing(bookItem.isNoImage());
        bookDTO.isDailyFree = safetyUnboxing(bookItem.isDailyFree());
        bookDTO.isPeriodic = safetyUnboxing(bookItem.isPeriodic());
        bookDTO.enableZeroPass = safetyUnboxing(bookItem.getEnableZeroPass());
        bookDTO.campaignBookCount = safetyUnboxing(bookItem.getCampaignBookCount());
        bookDTO.campaignStartedOn = bookItem.getCampaignStartedOn();
        bookDTO.campaignFinishedOn = bookItem.getCampaignFinishedOn();
        bookDTO.isLineMangaOnly = safetyUnboxing(bookItem.isLineMangaOnly());
        bookDTO.lineMangaOnlyType = safetyUnboxing(bookItem.getLineMangaOnlyType());
        return bookDTO;
    }

    /**
     * Builds a DTO from a tag list item. typeId is not assigned, so it stays 0 and getType()
     * resolves whatever ItemType maps to 0.
     */
    public static BookDTO getBookDTO(@NonNull BookListItem bookListItem) {
        BookDTO dto = new BookDTO();
        dto.id = bookListItem.getId();
        dto.name = bookListItem.getName();
        // Each boxed value is null-checked before it goes into a primitive field, so a missing
        // value leaves the default (false, 0 or 0f) instead of throwing during unboxing.
        if (bookListItem.isPurchased() != null) {
            dto.isPurchased = bookListItem.isPurchased();
        }
        dto.bookUniqueId = bookListItem.getBookUniqueId();
        dto.authors = bookListItem.getAuthors();
        dto.genreName = bookListItem.getGenreName();
        dto.iineCount = bookListItem.getLikeCount();
        dto.fixedTermBook = bookListItem.getFixedTermBook();
        dto.fixedTerm = bookListItem.getFixedTerm();
        // Overwrites the true default with the item's value, unlike the overloads that never touch
        // enableBuy.
        dto.enableBuy = bookListItem.getEnableBuy();
        dto.permitEnd = bookListItem.getPermitEnd();
        dto.permitStart = bookListItem.getPermitStart();
        dto.productId = bookListItem.getProductId();
        // The item's rating and total rating count fill valuation and valuationCount, so a rating
        // of 4.5 becomes valuation 4.5f.
        if (bookListItem.getRating() != null) {
            dto.valuation = bookListItem.getRating();
        }
        if (bookListItem.getRegularPrice() != null) {
            dto.regularPrice = bookListItem.getRegularPrice();
        }
        dto.rewardPromotion = bookListItem.getRewardPromotion();
        dto.sampleBookId = bookListItem.getSampleBookId();
        if (bookListItem.getSellingPrice() != null) {
            dto.sellingPrice = bookListItem.getSellingPrice();
        }
        dto.thickSampleBook = bookListItem.getThickSampleBook();
        dto.thumbnails = bookListItem.getThumbnails();
        if (bookListItem.getTotalRatingCount() != null) {
            dto.valuationCount = bookListItem.getTotalRatingCount();
        }
        dto.volume = bookListItem.getVolume();
        return dto;
    }

    /**
     * Builds an INDIES_PRODUCT DTO from an indies-home entry. getProduct(), getGenre() and
     * getAuthor() must be non-null, because each result is dereferenced without a check and a null
     * would throw NullPointerException.
     */
    public static BookDTO getBookDTO(@NonNull IndiesHomeProduct indiesHomeProduct) {
        BookDTO dto = new BookDTO();
        // The nested product's productId goes into id, not into productId, which matches
        // getItemTypeProductId returning id for products.
        dto.id = indiesHomeProduct.getProduct().getProductId();
        dto.name = indiesHomeProduct.getProduct().getProductName();
        dto.explanation = indiesHomeProduct.getProduct().getExplanation();
        // A missing thumbnail leaves dto.thumbnail null instead of failing on getUrl().
        Thumbnail thumbnail = indiesHomeProduct.getProduct().getThumbnail();
        if (thumbnail != null) {
            dto.thumbnail = thumbnail.getUrl();
        }
        // Like and comment counts are boxed and guarded, so null counts keep 0.
        if (indiesHomeProduct.getProduct().getLikeCount() != null) {
            dto.iineCount = indiesHomeProduct.getProduct().getLikeCount();
        }
        if (indiesHomeProduct.getProduct().getCommentCount() != null) {
            dto.commentCount = indiesHomeProduct.getProduct().getCommentCount();
        }
        dto.genreName = indiesHomeProduct.getGenre().getName();
        dto.authorName = indiesHomeProduct.getAuthor().getName();
        dto.typeId = ItemType.INDIES_PRODUCT.getId();
        return dto;
    }

    /**
     * Field-by-field equality covering every field except garriFenPromotionCampaignInfo. Boolean
     * and number fields use ==, and the rest use Objects.equals, where null matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() instead of instanceof, so an instance of a subclass is never equal to a
        // plain BookDTO, and the reverse holds as well.
        if (o == null || getClass() != o.getClass()) return false;
        BookDTO bookDTO = (BookDTO) o;
        // Compares the cached type field directly rather than calling getType(). Two DTOs with the
        // same typeId can therefore differ when one has resolved or been given its type and the
        // other has not. isGiftTicketReceived is compared with Objects.equals, so null and FALSE
        // are unequal.
        return typeId == bookDTO.typeId &&
                isNew == bookDTO.isNew &&
                isRead == bookDTO.isRead &&
                hasNewEpisode == bookDTO.hasNewEpisode &&
                iineCount == bookDTO.iineCount &&
                lastVolume == bookDTO.lastVolume &&
                volume == bookDTO.volume &&
                readingRestricted == bookDTO.readingRestricted &&
                isPeriodic == bookDTO.isPeriodic &&
                hasMissionSticker == bookDTO.hasMissionSticker &&
                valuationCount == bookDTO.valuationCount &&
                isLightNovel == bookDTO.isLightNovel &&
                Float.compare(bookDTO.valuation, valuation) == 0 &&
                expirationSec == bookDTO.expirationSec &&
                isAdvanceRelease == bookDTO.isAdvanceRelease &&
                sellingPrice == bookDTO.sellingPrice &&
                regularPrice == bookDTO.regularPrice &&
                seriesRow == bookDTO.seriesRow &&
                hasVideo == bookDTO.hasVideo &&
                allowCharge == bookDTO.allowCharge &&
                paymentRequired == bookDTO.paymentRequired &&
                finOfPurchase == bookDTO.finOfPurchase &&
                isCampaign == bookDTO.isCampaign &&
                isPrivateBrand == bookDTO.isPrivateBrand &&
                waitingTime == bookDTO.waitingTime &&
                endOfWaitingTime == bookDTO.endOfWaitingTime &&
                commentCount == bookDTO.commentCount &&
                campaignBookCount == bookDTO.campaignBookCount &&
                expirationTerm == bookDTO.expirationTerm &&
                enableOpenchat == bookDTO.enableOpenchat &&
                isDailyFree == bookDTO.isDailyFree &&
                isNoImage == bookDTO.isNoImage &&
                enableBuy == bookDTO.enableBuy &&
                isReleaseDate == bookDTO.isReleaseDate &&
                permitEndOfLastVolume == bookDTO.permitEndOfLastVolume &&
                isPeriodicCampaign == bookDTO.isPeriodicCampaign &&
                isLineMangaOnly == bookDTO.isLineMangaOnly &&
                lineMangaOnlyType == bookDTO.lineMangaOnlyType &&
                isRejectedByAppstore == bookDTO.isRejectedByAppstore &&
                isTrial == bookDTO.isTrial &&
                isIncludeBook == bookDTO.isIncludeBook &&
                maxEpisode == bookDTO.maxEpisode &&
                minEpisode == bookDTO.minEpisode &&
                updateType == bookDTO.updateType &&
                weeklyRanking == bookDTO.weeklyRanking &&
                enableFullPurchase == bookDTO.enableFullPurchase &&
                enableRental == bookDTO.enableRental &&
                didFullPurchase == bookDTO.didFullPurchase &&
                hasFullPurchaseBooks == bookDTO.hasFullPurchaseBooks &&
                hasRentalBooks == bookDTO.hasRentalBooks &&
                showZeroPassBadge == bookDTO.showZeroPassBadge &&
                enableZeroPass == bookDTO.enableZeroPass &&
                badgeType == bookDTO.badgeType &&
                Objects.equals(id, bookDTO.id) &&
                type == bookDTO.type &&
                isPurchased == bookDTO.isPurchased &&
                Objects.equals(fixedTerm, bookDTO.fixedTerm) &&
                hasNewBook == bookDTO.hasNewBook &&
                Objects.equals(fixedTermBook, bookDTO.fixedTermBook) &&
                Objects.equals(thickSampleBook, bookDTO.thickSampleBook) &&
                Objects.equals(thumbnail, bookDTO.thumbnail) &&
                Objects.equals(genreName, bookDTO.genreName) &&
                Objects.equals(explanation, bookDTO.explanation) &&
                Objects.equals(backgroundColor, bookDTO.backgroundColor) &&
                Objects.equals(name, bookDTO.name) &&
                Objects.equals(authorName, bookDTO.authorName) &&
                Objects.equals(authors, bookDTO.authors) &&
                Objects.equals(bookName, bookDTO.bookName) &&
                Objects.equals(productName, bookDTO.productName) &&
                Objects.equals(episodeVolume, bookDTO.episodeVolume) &&
                Objects.equals(lastEpisodeVolume, bookDTO.lastEpisodeVolume) &&
                Objects.equals(magazineName, bookDTO.magazineName) &&
                Objects.equals(permitStart, bookDTO.permitStart) &&
                Objects.equals(permitEnd, bookDTO.permitEnd) &&
                Objects.equals(publicReleaseDate, bookDTO.publicReleaseDate) &&
                Objects.equals(periodicDescription, bookDTO.periodicDescription) &&
                Objects.equals(sampleBookId, bookDTO.sampleBookId) &&
                Objects.equals(bookUniqueId, bookDTO.bookUniqueId) &&
                Objects.equals(expiredOn, bookDTO.expiredOn) &&
                Objects.equals(productId, bookDTO.productId) &&
                Objects.equals(seriesId, bookDTO.seriesId) &&
                Objects.equals(sampleBookIdOneVolume, bookDTO.sampleBookIdOneVolume) &&
                Objects.equals(bookIdOneVolume, bookDTO.bookIdOneVolume) &&
                Objects.equals(distributionCount, bookDTO.distributionCount) &&
                Objects.equals(thumbnails, bookDTO.thumbnails) &&
                Objects.equals(cursor, bookDTO.cursor) &&
                Objects.equals(campaignStartedOn, bookDTO.campaignStartedOn) &&
                Objects.equals(campaignFinishedOn, bookDTO.campaignFinishedOn) &&
                Objects.equals(caption, bookDTO.caption) &&
                Objects.equals(themeColorMain, bookDTO.themeColorMain) &&
                Objects.equals(themeColorSub, bookDTO.themeColorSub) &&
                Objects.equals(thumbnailPeriodicSquare1, bookDTO.thumbnailPeriodicSquare1) &&
                Objects.equals(thumbnailPeriodicSquare1BackgroundColor, bookDTO.thumbnailPeriodicSquare1BackgroundColor) &&
                Objects.equals(thumbnailPeriodicSquare2, bookDTO.thumbnailPeriodicSquare2) &&
                Objects.equals(thumbnailPeriodicSquare2BackgroundColor, bookDTO.thumbnailPeriodicSquare2BackgroundColor) &&
                Objects.equals(thumbnailPeriodicLandscape1, bookDTO.thumbnailPeriodicLandscape1) &&
                Objects.equals(thumbnailPeriodicLandscape1BackgroundColor, bookDTO.thumbnailPeriodicLandscape1BackgroundColor) &&
                Objects.equals(thumbnailPeriodicLandscape3, bookDTO.thumbnailPeriodicLandscape3) &&
                Objects.equals(thumbnailPeriodicLandscape3BackgroundColor, bookDTO.thumbnailPeriodicLandscape3BackgroundColor) &&
                Objects.equals(thumbnailPeriodicLandscape5, bookDTO.thumbnailPeriodicLandscape5) &&
                Objects.equals(thumbnailPeriodicLandscape5BackgroundColor, bookDTO.thumbnailPeriodicLandscape5BackgroundColor) &&
                Objects.equals(openchatLink, bookDTO.openchatLink) &&
                Objects.equals(productImage, bookDTO.productImage) &&
                Objects.equals(productImageWidth, bookDTO.productImageWidth) &&
                Objects.equals(modifyDate, bookDTO.modifyDate) &&
                Objects.equals(releaseDate, bookDTO.releaseDate) &&
                Objects.equals(brief, bookDTO.brief) &&
                Objects.equals(bannerText, bookDTO.bannerText) &&
                Objects.equals(campaignBadgeText, bookDTO.campaignBadgeText) &&
                Objects.equals(bookPermitStart, bookDTO.bookPermitStart) &&
                Objects.equals(matchingScore, bookDTO.matchingScore) &&
                Objects.equals(zeroPassStartAt, bookDTO.zeroPassStartAt) &&
                Objects.equals(zeroPassEndAt, bookDTO.zeroPassEndAt) &&
                Objects.equals(rewardPromotion, bookDTO.rewardPromotion) &&
                Objects.equals(isGiftTicketReceived, bookDTO.isGiftTicketReceived) &&
                Objects.equals(logContext, bookDTO.logContext) &&
                Objects.equals(ranking, bookDTO.ranking) &&
                Objects.equals(thumbnailBelt, bookDTO.thumbnailBelt);
    }

    /**
     * The hash is built from the same mutable fields that equals compares. Changing any of them
     * after the DTO is put in a HashSet or used as a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {

        // Objects.hash takes varargs, so each call allocates an array and boxes every primitive
        // field. The cached type is included here too, so the hash can change the first time
        // getType() fills it in.
        return Objects.hash(id, typeId, type, thumbnail, isNew, isRead, hasNewEpisode, iineCount, genreName, explanation, backgroundColor, name, authorName, authors, lastVolume, volume, bookName, productName, readingRestricted, episodeVolume, lastEpisodeVolume, isPeriodic, magazineName, hasMissionSticker, valuationCount, isLightNovel, valuation, expirationSec, permitStart, permitEnd, isAdvanceRelease, publicReleaseDate, sellingPrice, periodicDescription, sampleBookId, regularPrice, bookUniqueId, seriesRow, hasVideo, allowCharge, paymentRequired, expiredOn, productId, finOfPurchase, seriesId, sampleBookIdOneVolume, bookIdOneVolume, isCampaign, isPrivateBrand, distributionCount, waitingTime, endOfWaitingTime, commentCount, thumbnails, hasNewBook, cursor, campaignStartedOn, campaignFinishedOn, campaignBookCount, caption, expirationTerm, themeColorMain, themeColorSub, thumbnailPeriodicSquare1, thumbnailPeriodicSquare1BackgroundColor, thumbnailPeriodicSquare2, thumbnailPeriodicSquare2BackgroundColor, thumbnailPeriodicLandscape1, thumbnailPeriodicLandscape1BackgroundColor, thumbnailPeriodicLandscape3, thumbnailPeriodicLandscape3BackgroundColor, thumbnailPeriodicLandscape5, thumbnailPeriodicLandscape5BackgroundColor, enableOpenchat, openchatLink, isDailyFree, productImage, productImageWidth, modifyDate, releaseDate, isNoImage, enableBuy, brief, bannerText, isReleaseDate, permitEndOfLastVolume, isPeriodicCampaign, campaignBadgeText, isLineMangaOnly, lineMangaOnlyType, isRejectedByAppstore, isTrial, isIncludeBook, maxEpisode, minEpisode, bookPermitStart, updateType, matchingScore, weeklyRanking, enableFullPurchase, enableRental, didFullPurchase, hasFullPurchaseBooks, hasRentalBooks, showZeroPassBadge, enableZeroPass, zeroPassStartAt, zeroPassEndAt, rewardPromotion, isGiftTicketReceived, badgeType, isPurchased, fixedTerm, fixedTermBook, thickSampleBook, logContext, ranking, thumbnailBelt);
    }

    /**
     * Prints every field except garriFenPromotionCampaignInfo, with string-like values in single
     * quotes. Nested objects such as authors, thumbnails and logContext appear through their own
     * toString.
     */
    @Override
    public String toString() {
        return "BookDTO{" +
                "id='" + id + '\'' +
                ", typeId=" + typeId +
                ", type=" + type +
                ", thumbnail='" + thumbnail + '\'' +
                ", isNew=" + isNew +
                ", isRead=" + isRead +
                ", hasNewEpisode=" + hasNewEpisode +
                ", iineCount=" + iineCount +
                ", genreName='" + genreName + '\'' +
                ", explanation='" + explanation + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", name='" + name + '\'' +
                ", authorName='" + authorName + '\'' +
                ", authors=" + authors +
                ", lastVolume=" + lastVolume +
                ", volume=" + volume +
                ", bookName='" + bookName + '\'' +
                ", productName='" + productName + '\'' +
                ", readingRestricted=" + readingRestricted +
                ", episodeVolume=" + episodeVolume +
                ", lastEpisodeVolume=" + lastEpisodeVolume +
                ", isPeriodic=" + isPeriodic +
                ", magazineName='" + magazineName + '\'' +
                ", hasMissionSticker=" + hasMissionSticker +
                ", valuationCount=" + valuationCount +
                ", isLightNovel=" + isLightNovel +
                ", valuation=" + valuation +
                ", expirationSec=" + expirationSec +
                ", permitStart=" + permitStart +
                ", permitEnd=" + permitEnd +
                ", isAdvanceRelease=" + isAdvanceRelease +
                ", publicReleaseDate=" + publicReleaseDate +
                ", sellingPrice=" + sellingPrice +
                ", periodicDescription='" + periodicDescription + '\'' +
                ", sampleBookId='" + sampleBookId + '\'' +
                ", regularPrice=" + regularPrice +
                ", bookUniqueId='" + bookUniqueId + '\'' +
                ", seriesRow=" + seriesRow +
                ", hasVideo=" + hasVideo +
                ", allowCharge=" + allowCharge +
                ", paymentRequired=" + paymentRequired +
                ", expiredOn=" + expiredOn +
                ", productId='" + productId + '\'' +
                ", finOfPurchase=" + finOfPurchase +
                ", seriesId='" + seriesId + '\'' +
                ", sampleBookIdOneVolume='" + sampleBookIdOneVolume + '\'' +
                ", bookIdOneVolume='" + bookIdOneVolume + '\'' +
                ", isCampaign=" + isCampaign +
                ", isPrivateBrand=" + isPrivateBrand +
                ", distributionCount=" + distributionCount +
                ", waitingTime=" + waitingTime +
                ", endOfWaitingTime=" + endOfWaitingTime +
                ", commentCount=" + commentCount +
                ", thumbnails=" + thumbnails +
                ", hasNewBook" + hasNewBook +
                ", cursor='" + cursor + '\'' +
                ", campaignStartedOn='" + campaignStartedOn + '\'' +
                ", campaignFinishedOn='" + campaignFinishedOn + '\'' +
                ", campaignBookCount=" + campaignBookCount +
                ", caption='" + caption + '\'' +
                ", expirationTerm=" + expirationTerm +
                ", themeColorMain='" + themeColorMain + '\'' +
                ", themeColorSub='" + themeColorSub + '\'' +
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
                ", enableOpenchat=" + enableOpenchat +
                ", openchatLink='" + openchatLink + '\'' +
                ", isDailyFree=" + isDailyFree +
                ", productImage='" + productImage + '\'' +
                ", productImageWidth='" + productImageWidth + '\'' +
                ", modifyDate=" + modifyDate +
                ", releaseDate=" + releaseDate +
                ", isNoImage=" + isNoImage +
                ", enableBuy=" + enableBuy +
                ", brief='" + brief + '\'' +
                ", bannerText='" + bannerText + '\'' +
                ", isReleaseDate=" + isReleaseDate +
                ", permitEndOfLastVolume=" + permitEndOfLastVolume +
                ", isPeriodicCampaign=" + isPeriodicCampaign +
                ", campaignBadgeText='" + campaignBadgeText + '\'' +
                ", isLineMangaOnly=" + isLineMangaOnly +
                ", lineMangaOnlyType=" + lineMangaOnlyType +
                ", isRejectedByAppstore=" + isRejectedByAppstore +
                ", isTrial=" + isTrial +
                ", isIncludeBook=" + isIncludeBook +
                ", maxEpisode=" + maxEpisode +
                ", minEpisode=" + minEpisode +
                ", bookPermitStart=" + bookPermitStart +
                ", updateType=" + updateType +
                ", matchingScore=" + matchingScore +
                ", weeklyRanking=" + weeklyRanking +
                ", enableFullPurchase=" + enableFullPurchase +
                ", enableRental=" + enableRental +
                ", didFullPurchase=" + didFullPurchase +
                ", hasFullPurchaseBooks=" + hasFullPurchaseBooks +
                ", hasRentalBooks=" + hasRentalBooks +
                ", fixedTerm=" + fixedTerm +
                ", fixedTermBook=" + fixedTermBook +
                ", isPurchased=" + isPurchased +
                ", thickSampleBook=" + thickSampleBook +
                ", showZeroPassBadge=" + showZeroPassBadge +
                ", enableZeroPass=" + enableZeroPass +
                ", zeroPassStartAt=" + zeroPassStartAt +
                ", zeroPassEndAt=" + zeroPassEndAt +
                ", rewardPromotion=" + rewardPromotion +
                ", isGiftTicketReceived=" + isGiftTicketReceived +
                ", badgeType=" + badgeType +
                ", logContext=" + logContext +
                ", ranking=" + ranking +
                ", thumbnailBelt=" + thumbnailBelt +
                '}';
    }

    /**
     * Valid only for WEBTOON_DETAIL, otherwise IllegalAccessError. Copies the fields a webtoon
     * episode row shows.
     */
    public WebtoonArticle getWebtoonDetail() {
        // IllegalAccessError is thrown for every type other than WEBTOON_DETAIL, and like the
        // other converter guards it is an Error, not an Exception.
        if (!ItemType.WEBTOON_DETAIL.equals(getType())) {
            throw new IllegalAccessError("Invalid type");
        }
        WebtoonArticle article = new WebtoonArticle();
        article.id = id;
        article.title = name;
        article.author = authorName;
        article.thumbnail = thumbnail;
        article.is_new = isNew;
        article.is_read = isRead;
        // Prefers episodeVolume and falls back to volume. With episodeVolume 8 the episode number
        // is 8; with episodeVolume null and volume 3 it is 3.
        article.no = episodeVolume != null ? episodeVolume : volume;
        article.iineCount = iineCount;
        article.modifyDate = modifyDate;
        return article;
    }
}
