/*
 * Holds one indies product record read from JSON by Gson. Each annotated field is filled from the
 * key in its annotation, and unannotated fields such as name, explanation and thumbnail are
 * matched by their own names. Plain getters and setters expose the fields. getType lazily turns
 * the numeric typeId into an ItemType and caches it in a transient field. equals and hashCode
 * cover the same fields, which is every field except that cached type, so two records parsed from
 * the same JSON compare equal whether or not getType has been called on either.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class IndiesProduct implements Serializable {
    /**
     * Keeps Java serialization able to read stored instances; changing it makes earlier serialized
     * copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5234219828726592937L;

    @SerializedName("author_id")
    private String authorId;

    @SerializedName("author_name")
    private String authorName;

    @SerializedName("background_color")
    private String backgroundColor;

    @SerializedName("book_id_one_volume")
    private String bookIdOneVolume;

    @SerializedName("comment_count")
    private int commentCount;

    /**
     * Has no annotation, so Gson reads the key conclusion as written; it is separate from
     * isCompleted, and both take part in equals.
     */
    private boolean conclusion;

    @SerializedName("distribution_count")
    private int distributionCount;

    @SerializedName("distribution_status")
    private int distributionStatus;

    private String explanation;

    @SerializedName("genre_id")
    private String genreId;

    @SerializedName("genre_name")
    private String genreName;

    @SerializedName("has_new_episode")
    private boolean hasNewEpisode;

    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * getId and setId; Gson maps it from the key id.
     */
    public String id;

    @SerializedName("iine_count")
    private int iineCount;

    @SerializedName("is_completed")
    private boolean isCompleted;

    /**
     * A boxed Boolean, so it stays null when the JSON lacks is_first_read and callers can tell a
     * missing value from false. Unboxing the result of getIsFirstRead into a boolean throws
     * NullPointerException when it is null.
     */
    @SerializedName("is_first_read")
    private Boolean isFirstRead;

    @SerializedName("is_subscription")
    private boolean isSubscription;

    @SerializedName("last_volume")
    private int lastVolume;

    private String name;

    @SerializedName("periodic_type")
    private int periodicType;

    @SerializedName("product_image")
    private String productImage;

    @SerializedName("product_image_w")
    private String productImageWidth;

    @SerializedName("release_date")
    private Date releaseDate;

    @SerializedName("square_thumbnail")
    private String squareThumbnail;

    private String thumbnail;

    /**
     * Cache for getType. Being transient, Java serialization drops it, so it is rebuilt from
     * typeId on the next getType call; Gson also skips transient fields by default, so JSON never
     * sets it.
     */
    private transient ItemType type;
    
    /**
     * Raw value of the JSON key type, and the source that getType converts from.
     */
    @SerializedName("type")
    private int typeId;



    /**
     * Accepts any IndiesProduct, subclasses included, and compares every field except the cached
     * type; releaseDate compares through Date.equals, that is, by millisecond value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IndiesProduct)) return false;
        IndiesProduct that = (IndiesProduct) o;
        return iineCount == that.iineCount &&
               commentCount == that.commentCount &&
               periodicType == that.periodicType &&
               lastVolume == that.lastVolume &&
               isSubscription == that.isSubscription &&
               distributionCount == that.distributionCount &&
               typeId == that.typeId &&
               distributionStatus == that.distributionStatus &&
               hasNewEpisode == that.hasNewEpisode &&
               conclusion == that.conclusion &&
               isCompleted == that.isCompleted &&
               Objects.equals(id, that.id) &&
               Objects.equals(name, that.name) &&
               Objects.equals(authorId, that.authorId) &&
               Objects.equals(authorName, that.authorName) &&
               Objects.equals(genreId, that.genreId) &&
               Objects.equals(genreName, that.genreName) &&
               Objects.equals(explanation, that.explanation) &&
               Objects.equals(thumbnail, that.thumbnail) &&
               Objects.equals(productImage, that.productImage) &&
               Objects.equals(productImageWidth, that.productImageWidth) &&
               Objects.equals(squareThumbnail, that.squareThumbnail) &&
               Objects.equals(bookIdOneVolume, that.bookIdOneVolume) &&
               Objects.equals(releaseDate, that.releaseDate) &&
               Objects.equals(isFirstRead, that.isFirstRead) &&
               Objects.equals(backgroundColor, that.backgroundColor);
    }





    public String getAuthorId() {
        return authorId;
    }





    public String getAuthorName() {
        return authorName;
    }





    public String getBackgroundColor() {
        return backgroundColor;
    }





    public String getBookIdOneVolume() {
        return bookIdOneVolume;
    }





    public int getCommentCount() {
        return commentCount;
    }





    public int getDistributionCount() {
        return distributionCount;
    }





    public int getDistributionStatus() {
        return distributionStatus;
    }





    public String getExplanation() {
        return explanation;
    }





    public String getGenreId() {
        return genreId;
    }





    public String getGenreName() {
        return genreName;
    }





    public String getId() {
        return id;
    }





    public int getIineCount() {
        return iineCount;
    }





    public Boolean getIsFirstRead() {
        return isFirstRead;
    }





    public int getLastVolume() {
        return lastVolume;
    }





    public String getName() {
        return name;
    }





    public int getPeriodicType() {
        return periodicType;
    }





    public String getProductImage() {
        return productImage;
    }





    public String getProductImageWidth() {
        return productImageWidth;
    }





    public Date getReleaseDate() {
        return releaseDate;
    }





    public String getSquareThumbnail() {
        return squareThumbnail;
    }





    public String getThumbnail() {
        return thumbnail;
    }





    /**
     * typeId is read only while the cache is null, so a setTypeId made after the first call does
     * not change what this returns.
     */
    public ItemType getType() {
        if (type == null) {
            // The result is stored in type so later calls skip the lookup; if the lookup gives
            // null, the cache stays empty and the lookup runs again on the next call.
            type = ItemType.valueOf(Integer.valueOf(this.typeId));
        }
        return type;
    }





    public int getTypeId() {
        return typeId;
    }





    /**
     * True only when distributionStatus is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean hasDistributed() {
        return distributionStatus == 1;
    }

    /**
     * Hashes the same 26 fields that equals compares, so equal objects get equal hashes. Any
     * setter call changes the hash, so do not mutate an instance while it is a HashMap key or a
     * HashSet element.
     */
    @Override
    public int hashCode() {

        return Objects.hash(id, name, authorId, authorName, iineCount, commentCount, periodicType, lastVolume, genreId, genreName,
                            explanation, thumbnail, productImage, productImageWidth, squareThumbnail, bookIdOneVolume,
                            isSubscription, distributionCount, typeId, distributionStatus, hasNewEpisode, releaseDate, isFirstRead,
                            backgroundColor, conclusion, isCompleted);
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isConclusion() {
        return conclusion;
    }

    public boolean isHasNewEpisode() {
        return hasNewEpisode;
    }

    public boolean isSubscription() {
        return isSubscription;
    }





    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }





    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }





    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }





    public void setBookIdOneVolume(String bookIdOneVolume) {
        this.bookIdOneVolume = bookIdOneVolume;
    }





    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }





    /**
     * Writes isCompleted, which isCompleted() reads back; Gson fills the same field from
     * is_completed.
     */
    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }





    public void setConclusion(boolean conclusion) {
        this.conclusion = conclusion;
    }





    public void setDistributionCount(int distributionCount) {
        this.distributionCount = distributionCount;
    }





    public void setDistributionStatus(int distributionStatus) {
        this.distributionStatus = distributionStatus;
    }





    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }





    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }





    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }





    public void setHasNewEpisode(boolean hasNewEpisode) {
        this.hasNewEpisode = hasNewEpisode;
    }





    public void setId(String id) {
        this.id = id;
    }





    public void setIineCount(int iineCount) {
        this.iineCount = iineCount;
    }





    public void setIsFirstRead(Boolean isFirstRead) {
        this.isFirstRead = isFirstRead;
    }





    public void setLastVolume(int lastVolume) {
        this.lastVolume = lastVolume;
    }





    public void setName(String name) {
        this.name = name;
    }





    public void setPeriodicType(int periodicType) {
        this.periodicType = periodicType;
    }





    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }





    public void setProductImageWidth(String productImageWidth) {
        this.productImageWidth = productImageWidth;
    }





    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }





    public void setSquareThumbnail(String squareThumbnail) {
        this.squareThumbnail = squareThumbnail;
    }





    /**
     * Writes isSubscription, which isSubscription() reads back; Gson fills it from
     * is_subscription.
     */
    public void setSubscription(boolean subscription) {
        isSubscription = subscription;
    }





    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }





    /**
     * Replaces the cached ItemType without touching typeId. getType then returns this value, while
     * equals, hashCode and Gson output still use the old typeId. Passing null makes the next
     * getType recompute from typeId.
     */
    public void setType(ItemType type) {
        this.type = type;
    }





    /**
     * Only the stored number changes; an ItemType already cached by getType or setType is kept.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }





    /**
     * Prints the type field directly rather than calling getType, so it shows null until getType
     * or setType has filled the cache.
     */
    @Override
    public String toString() {
        return "IndiesProduct{" +
               "id='" + id + '\'' +
               ", name='" + name + '\'' +
               ", authorId='" + authorId + '\'' +
               ", authorName='" + authorName + '\'' +
               ", iineCount=" + iineCount +
               ", commentCount=" + commentCount +
               ", periodicType=" + periodicType +
               ", lastVolume=" + lastVolume +
               ", genreId='" + genreId + '\'' +
               ", genreName='" + genreName + '\'' +
               ", explanation='" + explanation + '\'' +
               ", thumbnail='" + thumbnail + '\'' +
               ", productImage='" + productImage + '\'' +
               ", productImageWidth='" + productImageWidth + '\'' +
               ", squareThumbnail='" + squareThumbnail + '\'' +
               ", bookIdOneVolume='" + bookIdOneVolume + '\'' +
               ", isSubscription=" + isSubscription +
               ", distributionCount=" + distributionCount +
               ", typeId=" + typeId +
               ", distributionStatus=" + distributionStatus +
               ", hasNewEpisode=" + hasNewEpisode +
               ", type=" + type +
               ", releaseDate=" + releaseDate +
               ", isFirstRead=" + isFirstRead +
               ", backgroundColor='" + backgroundColor + '\'' +
               ", conclusion=" + conclusion +
               ", isCompleted=" + isCompleted +
               '}';
    }
}
