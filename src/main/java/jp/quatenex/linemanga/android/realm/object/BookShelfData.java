/*
 * Persistent Realm record for one book on the shelf, with static converters to and from the Book
 * model. fromBook copies Book fields, derives productKey from the series or product id through
 * buildSeriesKey, and flattens nextBook into a JSON string. toBook reverses this and parses that
 * JSON back into a Book. The two are not mirror images: fromBook never sets publisher, subtitle,
 * updatedAt, selected, displayOrder, archived, drmType or legacyTag, and toBook does not copy
 * productKey or buyEpochBackup back.
 */
package jp.quatenex.linemanga.android.realm.object;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.RealmField;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.viewer.data.ViewerDrmType;

import org.json.JSONException;
import org.json.JSONObject;

public class BookShelfData extends RealmObject {

    /**
     * Persisted under the column name "id"; renaming the Java field does not change the stored
     * column.
     */
    @RealmField("id")
    private String bookId;
    /**
     * Persisted as "bookShelfIndexId" and filled from buildSeriesKey, so all books of one series
     * share one value.
     */
    @RealmField("bookShelfIndexId")
    private String productKey;
    private String authorName;
    private String publisher;
    private String productName;
    private String productId;
    private String genreId;
    private String explanation;
    private String thumbnail;
    private int sellingPrice;
    private int bonusCoin;
    private int volume;
    private String fixedTerm;
    private String name;
    /**
     * The next volume as a JSON string written by nextBookToJson, or null when there is none or
     * serialization failed; parseNextBook reads it back.
     */
    private String nextBookJson;
    private String seriesId;
    private String seriesName;
    private int seriesRow;
    private String bookUniqueId;
    private boolean selected;
    private String subtitle;
    private long updatedAt;
    /**
     * Still a stored field; only its deprecated accessors read or write it.
     */
    @Deprecated
    private String legacyTag;
    private int displayOrder;
    /**
     * Boxed so a missing value stays null; toBook then leaves the Book's is_light_novel as it was.
     */
    private Boolean isLightNovel;
    private boolean archived;
    /**
     * Starts at the UNKNOWN code of ViewerDrmType; fromBook does not set it, so a record built
     * from a Book keeps it until setDrmType runs.
     */
    private int drmType = ViewerDrmType.UNKNOWN.code;
    private int buyEpoch; // 購入日時
    /**
     * Persisted as "buyEpochForSeriesSort". fromBook sets it to the same purchase epoch as
     * buyEpoch, but toBook does not read it.
     */
    @RealmField("buyEpochForSeriesSort")
    private int buyEpochBackup;
    private String productReading; // よみがな

    /**
     * Builds a new unmanaged instance; nothing is written to Realm here, so the record is stored
     * only after a caller adds it to a Realm.
     */
    public static BookShelfData fromBook(Book book) {
        BookShelfData bookShelfData = new BookShelfData();
        bookShelfData.bookId = book.id;
        // Example: series_id "42" gives "Series_42"; a null or empty series_id with productId "7"
        // gives "Product_7".
        bookShelfData.productKey = buildSeriesKey(book.series_id, book.productId);
        bookShelfData.authorName = book.authorName;
        bookShelfData.productName = book.productName;
        bookShelfData.productId = book.productId;
        bookShelfData.genreId = book.genreId;
        bookShelfData.explanation = book.explanation;
        bookShelfData.thumbnail = book.thumbnail;
        bookShelfData.sellingPrice = book.sellingPrice;
        bookShelfData.bonusCoin = book.bonusCoin;
        bookShelfData.volume = book.volume;
        bookShelfData.fixedTerm = book.fixed_term;
        bookShelfData.name = book.name;
        // Null when book.nextBook is null, so no next-volume data is stored.
        bookShelfData.nextBookJson = nextBookToJson(book.nextBook);
        bookShelfData.seriesId = book.series_id;
        bookShelfData.seriesName = book.series_name;
        bookShelfData.seriesRow = book.series_row;
        bookShelfData.bookUniqueId = book.book_unique_id;
        bookShelfData.isLightNovel = book.is_light_novel;
        bookShelfData.buyEpoch = book.getBuyEpoch();
        // Both epoch fields start equal here; later calls to setBuyEpoch leave buyEpochBackup
        // unchanged.
        bookShelfData.buyEpochBackup = book.getBuyEpoch();
        bookShelfData.productReading = book.getProductReading();
        return bookShelfData;
    }

    /**
     * Returns a new Book; fields this record does not hold, and fields not copied here, stay as
     * the new Book has them.
     */
    public static Book toBook(BookShelfData bookShelfData) {
        Book book = new Book();
        book.id = bookShelfData.getBookId();
        book.authorName = bookShelfData.getAuthorName();
        book.productId = bookShelfData.getProductId();
        book.productName = bookShelfData.getProductName();
        book.genreId = bookShelfData.getGenreId();
        book.explanation = bookShelfData.getExplanation();
        book.thumbnail = bookShelfData.getThumbnail();
        book.sellingPrice = bookShelfData.getSellingPrice();
        book.bonusCoin = bookShelfData.getBonusCoin();
        book.volume = bookShelfData.getVolume();
        book.fixed_term = bookShelfData.getFixedTerm();
        book.name = bookShelfData.getName();
        // Null when the stored JSON is null, empty or unparsable.
        book.nextBook = parseNextBook(bookShelfData.getNextBookJson());
        book.series_id = bookShelfData.getSeriesId();
        book.series_name = bookShelfData.getSeriesName();
        book.series_row = bookShelfData.getSeriesRow();
        book.book_unique_id = bookShelfData.getBookUniqueId();
        // Skipped when null so that a missing flag does not overwrite the Book's own value.
        if (bookShelfData.getIsLightNovel() != null) {
            book.is_light_novel = bookShelfData.getIsLightNovel();
        }
        book.setBuyEpoch(bookShelfData.getBuyEpoch());
        book.setProductReading(bookShelfData.getProductReading());
        return book;
    }

    /**
     * Returns null for null or empty input and for any exception from JSONObject or
     * Book.setFromJSON. The exception is swallowed and its stack trace is printed only when
     * AppConfig.DEBUG is set.
     */
    private static Book parseNextBook(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Book nextBook = new Book();
                nextBook.setFromJSON(jsonObject);
                return nextBook;
            } catch (Exception e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Writes a fixed subset of Book fields under snake_case keys, and these keys are what
     * parseNextBook hands to Book.setFromJSON. Returns null for a null book or on a JSONException.
     */
    public static String nextBookToJson(Book nextBook) {
        String result = null;
        if (nextBook != null) {
            try {
                JSONObject json = new JSONObject();
                // With org.json, putting a null object value removes the key, so a missing id or
                // name is left out of the JSON, not written as null.
                json.put("id", nextBook.id);
                json.put("product_name", nextBook.productName);
                json.put("book_name", nextBook.name);
                json.put("author_name", nextBook.authorName);
                json.put("thumbnail", nextBook.thumbnail);
                json.put("fin_of_purchase", nextBook.finOfPurchase);
                json.put("is_passed_fixed_term", nextBook.isPassedFixedTerm);
                json.put("book_unique_id", nextBook.book_unique_id);
                json.put("enable_buy", nextBook.enableBuy);
                json.put("is_no_image", nextBook.isNoImage);
                // episode_volume is written only when it is non-null, so a reader must allow for
                // the key being absent.
                if (nextBook.episodeVolume != null) {
                    json.put("episode_volume", nextBook.episodeVolume);
                }
                result = json.toString();
            } catch (JSONException e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * A null or empty seriesId falls back to the product form, so a null productId yields
     * "Product_null". The prefixes keep a series id and a product id with the same text from
     * producing one key, e.g. "Series_5" vs "Product_5".
     */
    public static String buildSeriesKey(String seriesId, String productId) {
        // * same series_id => same key
        // * empty series_id => key by product_id
        return TextUtils.isEmpty(seriesId) ? "Product_" + productId : "Series_" + seriesId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getBonusCoin() {
        return bonusCoin;
    }

    public void setBonusCoin(int bonusCoin) {
        this.bonusCoin = bonusCoin;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(int sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getFixedTerm() {
        return fixedTerm;
    }

    public void setFixedTerm(String fixedTerm) {
        this.fixedTerm = fixedTerm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNextBookJson() {
        return nextBookJson;
    }

    public void setNextBookJson(String nextBookJson) {
        this.nextBookJson = nextBookJson;
    }

    public String getBookUniqueId() {
        return bookUniqueId;
    }

    public void setBookUniqueId(String bookUniqueId) {
        this.bookUniqueId = bookUniqueId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getSeriesRow() {
        return seriesRow;
    }

    public void setSeriesRow(int seriesRow) {
        this.seriesRow = seriesRow;
    }

    @Deprecated
    public String getLegacyTag() {
        return legacyTag;
    }

    @Deprecated
    public void setLegacyTag(String legacyTag) {
        this.legacyTag = legacyTag;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Boolean getIsLightNovel() {
        return isLightNovel;
    }

    public void setIsLightNovel(Boolean isLightNovel) {
        this.isLightNovel = isLightNovel;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public int getDrmType() {
        return drmType;
    }

    public void setDrmType(int drmType) {
        this.drmType = drmType;
    }

    public int getBuyEpoch() {
        return buyEpoch;
    }

    public void setBuyEpoch(int buyEpoch) {
        this.buyEpoch = buyEpoch;
    }

    public int getBuyEpochBackup() {
        return buyEpochBackup;
    }

    public void setBuyEpochBackup(int buyEpochBackup) {
        this.buyEpochBackup = buyEpochBackup;
    }

    public String getProductReading() {
        return productReading;
    }

    public void setProductReading(String productReading) {
        this.productReading = productReading;
    }
}
