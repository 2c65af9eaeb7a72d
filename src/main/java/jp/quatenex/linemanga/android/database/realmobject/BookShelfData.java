/*
 * Stores one bookshelf entry as a Realm row and converts it to and from the app's Book model.
 * fromBook flattens a Book into columns, turns its neighbour books into small JSON strings through
 * bookToJson and derives the shelf grouping key through buildUniqueKey. toBook goes the other way
 * and reads those strings back with parseBook. As a DiffItem, the row serves list diffing: items
 * match by book id and integrated product id, and contents match by full equality. Several fields
 * are stored under Realm column names that differ from their field names, so some fields have
 * accessor pairs under both names that read the same storage.
 */
package jp.quatenex.linemanga.android.database.realmobject;

import androidx.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.annotations.RealmField;

import java.io.File;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.DistributorType;
import jp.quatenex.linemanga.android.data.Thumbnail;
import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.ViewerDrmType;
import jp.quatenex.linemanga.android.data.gson.GsonProvider;
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem;
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;


public class BookShelfData extends RealmObject implements DiffItem {
    @RealmField("id")
    public String bookId;
    /**
     * Holds the value of buildUniqueKey, which is "Series_" plus the series id or "Product_" plus
     * the product id. fetchUniqueKey and getBookShelfIndexId both return it.
     */
    @RealmField("bookShelfIndexId")
    public String seriesOrProductKey;
    @RealmField("authorName")
    public String authorNames;
    public int bonusCoin;
    /**
     * Backs both fetchSelected/setSelectedFlag and isDownloaded/setDownloaded; resetState clears
     * it.
     */
    @RealmField("downloaded")
    public boolean selected;
    public String explanation;
    /**
     * Besides fetchMemo and setMemoValue, getThumbnailPath returns this field, isThumbnailCached
     * checks it as a file path, and resetState sets it to null.
     */
    public String memo;
    public String genreId;
    public String productName;
    public String productId;
    public int sellingPrice;
    /**
     * Holds only a URL; fromBook picks the MIDDLE size from the Book's thumbnails.
     */
    public String thumbnail;
    public String filePath;
    public int volume;
    /**
     * Text that DateFormatUtils.parseYYYYMMDD reads in isDownloadDisabled; fillMissingFrom fills
     * it when empty.
     */
    public String fixedTerm;
    public String name;
    /**
     * JSON text written by bookToJson and read back by parseBook; it is null when fromBook gets no
     * neighbour book.
     */
    public String nextBook;
    public String prevBook;
    public String bookUniqueId;
    @Deprecated
    public long legacyNumericId;
    public String seriesId;
    public String seriesName;
    public int seriesRow;
    public int buyEpoch;
    public int lastBuyEpoch;
    /**
     * fromBook fills this with the buy epoch, the same value it puts in buyEpoch and lastBuyEpoch;
     * getBuyEpochForProductSort returns it.
     */
    @RealmField("buyEpochForProductSort")
    public int readCount;
    public String productReading;
    /**
     * enableChangeWayOfRead and wayOfRead are boxed so a row can hold null; toBook reads null as
     * false and 0.
     */
    public Boolean enableChangeWayOfRead;
    public Integer wayOfRead;
    @Deprecated
    public String legacyNote;
    /**
     * Both null and false make isNovel return false; when this is null, toBook leaves the Book's
     * own value in place.
     */
    public Boolean lightNovel;
    @RealmField("isDownloadMode")
    public boolean purchaseExpired;
    /**
     * Compared with ViewerDrmType values: EBOOK makes isEpub true, and resetState turns INFOCITY
     * into NONE.
     */
    public int drmType;
    @RealmField("currentProgress")
    public int viewMode;
    /**
     * Boxed and may hold null. getDistributorTypeOrDefault reads null as DistributorType.None's
     * code, and setDistributorTypeOrDefault stores null as that code.
     */
    public Integer distributorType;
    public boolean periodic;
    /**
     * Here 0 means unset: isComplete rejects it and fillMissingFrom writes over it.
     */
    @RealmField("integratedId")
    public int integratedProductId;
    public String integratedThumbnail;
    @RealmField("integratedThumbnailPath")
    public String periodicFilePath;
    /**
     * Height divided by width of the Book's xlarge thumbnail, or 0 when fromBook found no sized
     * xlarge image.
     */
    public float thumbnailRatio;
    public Integer episodeVolume;

    /**
     * Gives new rows the NONE DRM type and the None distributor code instead of 0 and null.
     */
    public BookShelfData() {
        drmType = ViewerDrmType.NONE.getValue();
        distributorType = DistributorType.None.getCode();
    }

    /**
     * Rebuilds a Book from the stored columns, but not a full copy: author names, thumbnail ratio
     * and the DRM and download state stay behind. The thumbnail set holds only the stored URL, in
     * the third Thumbnails slot with width and height 0 and every other slot null. Neighbour books
     * come back through parseBook with only the keys bookToJson wrote.
     */
    public static Book toBook(BookShelfData bookShelfData) {
        Book book = new Book();

        book.id = bookShelfData.bookId;
        book.productId = bookShelfData.productId;
        book.productName = bookShelfData.productName;
        book.genreId = bookShelfData.genreId;

        book.explanation = bookShelfData.explanation;

        book.thumbnail = bookShelfData.thumbnail;
        book.thumbnails = new Thumbnails(null,
            null,
            new Thumbnail(
                0,
                0,
                bookShelfData.thumbnail
            ), null, null, null, null);

        book.sellingPrice = bookShelfData.sellingPrice;
        book.bonusCoin = bookShelfData.bonusCoin;
        book.volume = bookShelfData.volume;
        book.fixed_term = bookShelfData.fixedTerm;
        book.name = bookShelfData.name;
        book.nextBook = parseBook(bookShelfData.nextBook);
        book.prevBook = parseBook(bookShelfData.prevBook);

        book.series_id = bookShelfData.seriesId;
        book.series_name = bookShelfData.seriesName;
        book.series_row = bookShelfData.seriesRow;
        book.book_unique_id = bookShelfData.bookUniqueId;

        // A null flag leaves the Book's own default in place rather than forcing false.
        if (bookShelfData.lightNovel != null) {
            book.is_light_novel = bookShelfData.lightNovel;
        }
        book.setBuyEpoch(bookShelfData.buyEpoch);
        book.setProductReading(bookShelfData.productReading);

        book.enableChangeWayOfRead = bookShelfData.enableChangeWayOfRead == null
                                     ? false
                                     : bookShelfData.enableChangeWayOfRead;

        book.wayOfRead = bookShelfData.wayOfRead == null ? 0 : bookShelfData.wayOfRead;
        book.distributorType = bookShelfData.distributorType;
        book.integratedProductId = bookShelfData.integratedProductId;
        book.integratedThumbnail = bookShelfData.integratedThumbnail;
        book.is_periodic = bookShelfData.periodic;
        book.episodeVolume = bookShelfData.episodeVolume;

        return book;
    }

    /**
     * Builds an unmanaged row from a Book. Selection, view mode, memo, file paths and drmType are
     * not set here, so they keep the constructor's values for the caller to fill in.
     */
    public static BookShelfData fromBook(Book book) {
        BookShelfData data = new BookShelfData();
        data.bookId = book.id;
        // Example: a series id of "" with product id "p9" gives "Product_p9", while series id "s3"
        // gives "Series_s3" whatever the product id.
        data.seriesOrProductKey = buildUniqueKey(book.series_id, book.productId);
        data.authorNames = book.getAllAuthorNames();
        data.productName = book.productName;
        data.productId = book.productId;
        data.genreId = book.genreId;
        data.explanation = book.explanation;
        data.thumbnail = ThumbnailsUtil.getThumbnail(book.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE);
        data.sellingPrice = book.sellingPrice;
        data.bonusCoin = book.bonusCoin;
        data.volume = book.volume;
        data.fixedTerm = book.fixed_term;
        data.name = book.name;
        data.nextBook = bookToJson(book.nextBook);
        data.prevBook = bookToJson(book.prevBook);
        data.seriesId = book.series_id;
        data.seriesName = book.series_name;
        data.seriesRow = book.series_row;
        data.bookUniqueId = book.book_unique_id;
        data.lightNovel = book.is_light_novel;
        // One buy epoch seeds three columns: buyEpoch, lastBuyEpoch and readCount, which
        // getBuyEpochForProductSort reads.
        data.buyEpoch = book.getBuyEpoch();
        data.lastBuyEpoch = book.getBuyEpoch();
        data.readCount = book.getBuyEpoch();
        data.productReading = book.getProductReading();
        data.enableChangeWayOfRead = book.enableChangeWayOfRead;
        data.wayOfRead = book.wayOfRead;
        data.distributorType = book.distributorType;
        data.periodic = book.is_periodic;
        data.integratedProductId = book.integratedProductId;
        data.integratedThumbnail = book.integratedThumbnail;
        Thumbnails thumbnails = book.thumbnails;
        // The height is cast to float before dividing so integer division does not truncate: an
        // xlarge image 300 wide and 420 high gives 1.4f, where 420 / 300 in ints gives 1. With no
        // thumbnail set, no xlarge entry or no size, the ratio is 0.
        data.thumbnailRatio = thumbnails != null && thumbnails.getXlarge() != null && thumbnails.getXlarge().hasSize()
            ? (float) thumbnails.getXlarge().getHeight() / thumbnails.getXlarge().getWidth()
            : 0.0f;
        data.episodeVolume = book.episodeVolume;
        return data;
    }

    // Groups by series when a series id is set, otherwise by product.
    public static String buildUniqueKey(String seriesId, String productId) {
        // A null series id and an empty one both count as missing; a null product id then yields
        // "Product_null".
        return StringUtils.isEmpty(seriesId)
            ? "Product_" + productId
            : "Series_" + seriesId;
    }

    /**
     * Returns null for null or empty text and for any exception from Gson, logging the exception,
     * so callers must handle a missing neighbour book.
     */
    public static Book parseBook(String json) {
        Book book = null;

        if (StringUtils.isNotEmpty(json)) {
            try {
                book = GsonProvider.getInstance().fromJson(json, Book.class);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return book;
    }

    /**
     * Writes a reduced neighbour record holding only the keys below and drops everything else on
     * the Book. Returns null for a null book or when JSONObject rejects a value.
     */
    @Nullable
    public static String bookToJson(@Nullable Book book) {
        final String bookJson;

        if (book == null) {
            return null;
        }

        try {
            JSONObject object = new JSONObject();
            object.put("id", book.id);
            object.put("product_name", book.productName);
            object.put("book_name", book.name);
            // Stores only the MIDDLE-size URL, the same choice fromBook makes for the row's own
            // thumbnail.
            object.put("thumbnail", ThumbnailsUtil.getThumbnail(book.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE));
            object.put("fin_of_purchase", book.finOfPurchase);
            object.put("is_passed_fixed_term", book.isPassedFixedTerm);
            object.put("book_unique_id", book.book_unique_id);
            object.put("enable_buy", book.enableBuy);
            object.put("is_no_image", book.isNoImage);
            // When the episode volume is unknown the key is left out rather than written as null.
            if (book.episodeVolume != null) {
                object.put("episode_volume", book.episodeVolume);
            }
            bookJson = object.toString();
        } catch (JSONException e) {
            Timber.e(e);
            return null;
        }
        return bookJson;
    }

    /**
     * Returns whether the book id, name, product id, product name and integrated product id are all set.
     */
    public final boolean isComplete() {
        // Example: a row with every string set but integratedProductId 0 is still incomplete.
        return !StringUtils.isEmpty(bookId) &&
               !StringUtils.isEmpty(name) &&
               !StringUtils.isEmpty(productId) &&
               !StringUtils.isEmpty(productName) &&
               integratedProductId != 0;
    }

    /**
     * A book whose fixed term has ended can no longer be downloaded. An empty or unparsable term
     * never ends.
     */
    public final boolean isDownloadDisabled() {
        java.util.Date end = jp.quatenex.linemanga.android.data.utils.DateFormatUtils.parseYYYYMMDD(fixedTerm);
        // Compares against the current time on each call, so the result can change while the row
        // stays the same.
        return end != null && end.before(new java.util.Date());
    }

    public final boolean isFileOnDisk() {
        // isNotBlank short-circuits, so a null or whitespace path returns false without touching
        // the file system.
        return StringUtils.isNotBlank(filePath) && new File(filePath).exists();
    }

    public final boolean hasAvailableFile() {
        // Periodic rows check periodicFilePath and others check filePath; the blank test and the
        // existence test make the same choice.
        return StringUtils.isNotBlank(periodic ? periodicFilePath : filePath)
            && new File(periodic ? periodicFilePath : filePath).exists();
    }

    /**
     * Clears selection, view mode, memo and the purchase-expired flag; an INFOCITY DRM type falls back to NONE.
     */
    public final void resetState() {
        selected = false;
        viewMode = 0;
        memo = null;
        purchaseExpired = false;

        if (ViewerDrmType.INFOCITY.getValue() == drmType) {
            drmType = ViewerDrmType.NONE.getValue();
        }
    }

    @Override
    public final boolean areItemsTheSame(Object other) {
        // Identity for list diffing is the pair of book id and integrated product id. The cast
        // throws ClassCastException for any other type, and a null argument throws
        // NullPointerException.
        BookShelfData otherBook = (BookShelfData) other;
        return Objects.equals(bookId, otherBook.bookId) && integratedProductId == otherBook.integratedProductId;
    }

    @Override
    public final boolean areContentsTheSame(Object other) {
        // Delegates to equals, so any field change, including selection or memo, counts as changed
        // content.
        return equals((BookShelfData) other);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass never equals this one.
        if (o == null || getClass() != o.getClass()) return false;
        BookShelfData that = (BookShelfData) o;
        // Compares every declared field, and hashCode hashes the same set, so a new field must be
        // added to both. thumbnailRatio goes through Float.compare, so NaN matches NaN but 0.0f
        // and -0.0f differ.
        return bonusCoin == that.bonusCoin &&
               selected == that.selected &&
               sellingPrice == that.sellingPrice &&
               volume == that.volume &&
               legacyNumericId == that.legacyNumericId &&
               seriesRow == that.seriesRow &&
               buyEpoch == that.buyEpoch &&
               lastBuyEpoch == that.lastBuyEpoch &&
               readCount == that.readCount &&
               viewMode == that.viewMode &&
               purchaseExpired == that.purchaseExpired &&
               drmType == that.drmType &&
               periodic == that.periodic &&
               Objects.equals(bookId, that.bookId) &&
               Objects.equals(seriesOrProductKey, that.seriesOrProductKey) &&
               Objects.equals(authorNames, that.authorNames) &&
               Objects.equals(explanation, that.explanation) &&
               Objects.equals(memo, that.memo) &&
               Objects.equals(genreId, that.genreId) &&
               Objects.equals(productName, that.productName) &&
               Objects.equals(productId, that.productId) &&
               Objects.equals(thumbnail, that.thumbnail) &&
               Objects.equals(filePath, that.filePath) &&
               Objects.equals(fixedTerm, that.fixedTerm) &&
               Objects.equals(name, that.name) &&
               Objects.equals(nextBook, that.nextBook) &&
               Objects.equals(prevBook, that.prevBook) &&
               Float.compare(thumbnailRatio, that.thumbnailRatio) == 0 &&
               Objects.equals(bookUniqueId, that.bookUniqueId) &&
               Objects.equals(seriesId, that.seriesId) &&
               Objects.equals(seriesName, that.seriesName) &&
               Objects.equals(productReading, that.productReading) &&
               Objects.equals(enableChangeWayOfRead, that.enableChangeWayOfRead) &&
               Objects.equals(wayOfRead, that.wayOfRead) &&
               Objects.equals(legacyNote, that.legacyNote) &&
               Objects.equals(lightNovel, that.lightNovel) &&
               Objects.equals(distributorType, that.distributorType) &&
               Integer.valueOf(integratedProductId).equals(Integer.valueOf(that.integratedProductId)) &&
               Objects.equals(integratedThumbnail, that.integratedThumbnail) &&
               Objects.equals(periodicFilePath, that.periodicFilePath) &&
               Objects.equals(episodeVolume, that.episodeVolume);
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields equals compares, in a different order, which does not affect
        // consistency with equals.
        return Objects.hash(bookId, seriesOrProductKey, authorNames, bonusCoin, selected, explanation, memo, genreId, productName, productId, sellingPrice, thumbnail, filePath, volume, fixedTerm, name, nextBook, bookUniqueId, legacyNumericId, seriesId, seriesName, seriesRow, buyEpoch, lastBuyEpoch, readCount, productReading, enableChangeWayOfRead, wayOfRead, legacyNote, viewMode, lightNovel, purchaseExpired,
            drmType, distributorType, periodic, integratedProductId, integratedThumbnail, periodicFilePath, episodeVolume, prevBook, thumbnailRatio);
    }

    public final String fetchMemo() {
        return memo;
    }

    public final void setMemoValue(String memo) {
        this.memo = memo;
    }

    public final int fetchViewMode() {
        return viewMode;
    }

    public final void setViewModeValue(int viewModeInt) {
        viewMode = viewModeInt;
    }

    public final boolean fetchSelected() {
        return selected;
    }

    public final void setSelectedFlag(boolean isSelected) {
        selected = isSelected;
    }

    public final boolean fetchPeriodic() {
        return periodic;
    }

    public final String fetchProductName() {
        return productName;
    }

    public final String fetchProductId() {
        return productId;
    }

    public final String fetchThumbnail() {
        return thumbnail;
    }

    public final String fetchBookId() {
        return bookId;
    }

    public final String fetchSeriesId() {
        return seriesId;
    }

    public final void setSeriesIdValue(String seriesId) {
        this.seriesId = seriesId;
    }

    public final String fetchSeriesName() {
        return seriesName;
    }

    public final void setSeriesNameValue(String seriesName) {
        this.seriesName = seriesName;
    }

    public final int fetchDrmType() {
        return drmType;
    }

    public final void setDrmTypeValue(int drmType) {
        this.drmType = drmType;
    }

    public final boolean fetchPurchaseExpired() {
        return purchaseExpired;
    }

    public final void setPurchaseExpired(boolean purchaseExpired) {
        this.purchaseExpired = purchaseExpired;
    }

    public final Boolean fetchLightNovel() {
        return lightNovel;
    }

    public final int fetchIntegratedProductId() {
        return integratedProductId;
    }

    public final String fetchIntegratedThumbnail() {
        return integratedThumbnail;
    }

    /**
     * Reads null as DistributorType.None's code, the same default the constructor sets.
     */
    public final Integer getDistributorTypeOrDefault() {
        return distributorType == null ? DistributorType.None.getCode() : distributorType;
    }

    /**
     * Storing null writes the None code, so a value set through here is never null.
     */
    public final void setDistributorTypeOrDefault(Integer distributorType) {
        this.distributorType = distributorType == null ? DistributorType.None.getCode() : distributorType;
    }

    public final String fetchUniqueKey() {
        return seriesOrProductKey;
    }

    public final String fetchBookUniqueId() {
        return bookUniqueId;
    }

    /**
     * An EBOOK DRM type marks an epub book, whose licence and original delivery data live in their
     * own Realms.
     */
    public final boolean isEpub() {
        return drmType == ViewerDrmType.EBOOK.getValue();
    }

    public final boolean isNovel() {
        return Boolean.TRUE.equals(lightNovel);
    }

    // The same fields under their Realm column names, as the callers name them.

    public final String getId() {
        return bookId;
    }

    public final void setId(String id) {
        bookId = id;
    }

    public final int getIntegratedId() {
        return integratedProductId;
    }

    public final void setIntegratedId(int integratedId) {
        integratedProductId = integratedId;
    }

    public final boolean isPeriodic() {
        return periodic;
    }

    public final void setPeriodic(boolean isPeriodic) {
        periodic = isPeriodic;
    }

    public final boolean isDownloaded() {
        return selected;
    }

    public final void setDownloaded(boolean isDownloaded) {
        selected = isDownloaded;
    }

    public final boolean isDownloadMode() {
        return purchaseExpired;
    }

    public final void setDownloadMode(boolean isDownloadMode) {
        purchaseExpired = isDownloadMode;
    }

    /**
     * Reads the same drmType storage as fetchDrmType, setDrmTypeValue and isEpub.
     */
    public final int getViewerType() {
        return drmType;
    }

    public final void setViewerType(int viewerType) {
        drmType = viewerType;
    }

    public final int getCurrentProgress() {
        return viewMode;
    }

    public final void setCurrentProgress(int currentProgress) {
        viewMode = currentProgress;
    }

    public final String getBookShelfIndexId() {
        return seriesOrProductKey;
    }

    public final String getIntegratedThumbnailPath() {
        return periodicFilePath;
    }

    public final int getBuyEpochForProductSort() {
        return readCount;
    }

    public final String getProductId() {
        return productId;
    }

    public final String getSeriesId() {
        return seriesId;
    }

    public final String getThumbnailUrl() {
        return thumbnail;
    }

    /**
     * Returns memo, the field that isThumbnailCached checks and resetState clears.
     */
    public final String getThumbnailPath() {
        return memo;
    }

    /** True when the thumbnail has been downloaded to its path and the file is still there. */
    public final boolean isThumbnailCached() {
        // A null or empty path returns false before any File is built; otherwise each call checks
        // the file system.
        return memo != null && !memo.isEmpty() && new java.io.File(memo).exists();
    }

    /**
     * Copies supplementary metadata from this instance into <code>other</code> wherever <code>other</code> has no
     * value of its own. The periodic flag is always copied.
     */
    public final void fillMissingFrom(BookShelfData other) {
        // A field counts as missing when it is 0, 0.0f, null or an empty string. Example: if
        // other.buyEpoch is 0 and this.buyEpoch is 1700, other ends with 1700, while a nonzero
        // value in other is kept.
        if (other.integratedProductId == 0) {
            other.integratedProductId = integratedProductId;
        }
        if (StringUtils.isEmpty(other.integratedThumbnail)) {
            other.integratedThumbnail = integratedThumbnail;
        }
        other.periodic = periodic;
        if (StringUtils.isEmpty(other.name)) {
            other.name = name;
        }
        if (other.episodeVolume == null) {
            other.episodeVolume = episodeVolume;
        }
        if (StringUtils.isEmpty(other.thumbnail)) {
            other.thumbnail = thumbnail;
        }
        if (other.thumbnailRatio == 0.0f) {
            other.thumbnailRatio = thumbnailRatio;
        }
        if (other.buyEpoch == 0) {
            other.buyEpoch = buyEpoch;
        }
        if (StringUtils.isEmpty(other.fixedTerm)) {
            other.fixedTerm = fixedTerm;
        }
        if (StringUtils.isEmpty(other.productId)) {
            other.productId = productId;
        }
        if (StringUtils.isEmpty(other.productName)) {
            other.productName = productName;
        }
        if (StringUtils.isEmpty(other.productReading)) {
            other.productReading = productReading;
        }
    }

    /** A shelf entry counts as purchased until its rental or fixed term has expired. */
    public final boolean isPurchased() {
        // Delegates to isFixedTermPassed from BookShelfDataExtensionKt and negates it.
        return !jp.quatenex.linemanga.android.database.extension.BookShelfDataExtensionKt.isFixedTermPassed(this);
    }

    /**
     * Goes through fetchBookUniqueId, so both return bookUniqueId.
     */
    public final String getBookUniqueId() {
        return fetchBookUniqueId();
    }

    public final int getIntegratedProductId() {
        return integratedProductId;
    }
}
