/*
 * Models an indies book as delivered in JSON and read by Gson, with snake_case keys mapped to
 * fields through annotations, and is Serializable so it can be passed whole. Neighbouring books
 * sit in nextBook and prevBook as nested instances of the same class, so one object can carry a
 * chain. Most state has plain getters and setters, and a few flags are also public fields. The
 * only derived state is type, a transient cache built from typeId on the first getType call;
 * equals, hashCode and toString otherwise cover every field.
 */
package jp.quatenex.linemanga.android.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class IndiesBook implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = 2042217324654108740L;

    public String id;
    private String name;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("product_name")
    private String productName;
    private int volume;
    @SerializedName("author_id")
    private String authorId;
    @SerializedName("author_name")
    private String authorName;
    @SerializedName("iine_count")
    private int iineCount;
    @SerializedName("distribution_region")
    private boolean distributionRegion;
    @SerializedName("is_new")
    private boolean isNew;
    @SerializedName("comment_count")
    private int commentCount;
    /**
     * Nested books are deserialized recursively, each with its own nextBook and prevBook, and
     * equals, hashCode and toString walk into them.
     */
    @SerializedName("next_book")
    private IndiesBook nextBook;
    @SerializedName("prev_book")
    private IndiesBook prevBook;

    private String explanation;
    private String thumbnail;
    @SerializedName("square_thumbnail")
    private String squareThumbnail;
    @SerializedName("way_of_read")
    private int wayOfRead;
    /**
     * The JSON "type" key fills this integer id, not the type field below.
     */
    @SerializedName("type")
    private int typeId;
    @SerializedName("start_point")
    private int startPoint;
    /**
     * hasDistributed treats a book as distributed only when this equals 1.
     */
    @SerializedName("distribution_status")
    private int distributionStatus;
    @SerializedName("is_read")
    private boolean isRead;
    @SerializedName("conclusion")
    public boolean conclusion;
    /**
     * These flags are public fields and also have accessors; the setters only assign, so writing
     * the fields directly has the same effect.
     */
    @SerializedName("is_comment")
    public boolean isComment;
    @SerializedName("is_iine")
    public boolean isIine;
    @SerializedName("is_user_report")
    public boolean isUserReport;

    /**
     * Transient, so Java serialization and Gson by default both skip it; after either, it is null
     * and getType rebuilds it from typeId.
     */
    private transient ItemType type;

    @SerializedName("author_comment")
    public String authorComment;
    @SerializedName("author_profile_image")
    public String authorProfileImage;
    @SerializedName("author_lineat")
    public String authorLineat;

    public boolean isComment() {
        return isComment;
    }

    public boolean isIine() {
        return isIine;
    }

    public String getAuthorComment() {
        return authorComment;
    }

    public String getAuthorProfileImage() {
        return authorProfileImage;
    }

    public String getAuthorLineat() {
        return authorLineat;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getVolume() {
        return volume;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getIineCount() {
        return iineCount;
    }

    public boolean isDistributionRegion() {
        return distributionRegion;
    }

    public boolean isNew() {
        return isNew;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Null when the JSON has no next_book, so callers must check before following the chain.
     */
    public IndiesBook getNextBook() {
        return nextBook;
    }

    public IndiesBook getPrevBook() {
        return prevBook;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSquareThumbnail() {
        return squareThumbnail;
    }

    public int getWayOfRead() {
        return wayOfRead;
    }

    public int getTypeId() {
        return typeId;
    }

    public ItemType getType() {
        // The cache is filled once and setTypeId does not clear it, so a typeId set after the
        // first getType call is not reflected until setType replaces the cached value. If
        // ItemType.valueOf yields null, nothing is cached and the lookup repeats on each call.
        if (type == null) {
            type = ItemType.valueOf(Integer.valueOf(typeId));
        }
        return type;
    }

    public int getStartPoint() {
        return startPoint;
    }

    public int getDistributionStatus() {
        return distributionStatus;
    }

    public boolean hasDistributed() {
        // Only the value 1 counts; 0 and every other status return false.
        return distributionStatus == 1;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isConclusion() {
        return conclusion;
    }

    public boolean isUserReport() {
        return isUserReport;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setIineCount(int iineCount) {
        this.iineCount = iineCount;
    }

    public void setDistributionRegion(boolean distributionRegion) {
        this.distributionRegion = distributionRegion;
    }

    /**
     * The boolean fields carry an is prefix that the setters drop: setNew writes isNew, and
     * setRead below writes isRead.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setNextBook(IndiesBook nextBook) {
        this.nextBook = nextBook;
    }

    public void setPrevBook(IndiesBook prevBook) {
        this.prevBook = prevBook;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setSquareThumbnail(String squareThumbnail) {
        this.squareThumbnail = squareThumbnail;
    }

    public void setWayOfRead(int wayOfRead) {
        this.wayOfRead = wayOfRead;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setStartPoint(int startPoint) {
        this.startPoint = startPoint;
    }

    public void setDistributionStatus(int distributionStatus) {
        this.distributionStatus = distributionStatus;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setConclusion(boolean conclusion) {
        this.conclusion = conclusion;
    }

    public void setComment(boolean comment) {
        isComment = comment;
    }

    public void setIine(boolean iine) {
        isIine = iine;
    }

    public void setUserReport(boolean userReport) {
        isUserReport = userReport;
    }

    /**
     * Sets the cached type directly without touching typeId, so getType and getTypeId can then
     * disagree; equals and hashCode ignore it either way.
     */
    public void setType(ItemType type) {
        this.type = type;
    }

    public void setAuthorComment(String authorComment) {
        this.authorComment = authorComment;
    }

    public void setAuthorProfileImage(String authorProfileImage) {
        this.authorProfileImage = authorProfileImage;
    }

    public void setAuthorLineat(String authorLineat) {
        this.authorLineat = authorLineat;
    }

    /**
     * Joins the product name and book name with a space, skipping any that is null or empty. For
     * example, "Foo" and "Vol 1" give "Foo Vol 1"; only "Foo" gives "Foo " with a trailing space;
     * neither gives an empty string.
     */
    public String getDisplayName() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(getProductName())) {
            stringBuilder.append(getProductName()).append(" ");
        }
        if (!TextUtils.isEmpty(getName())) {
            stringBuilder.append(getName());
        }
        return stringBuilder.toString();
    }

    /**
     * Compares every field except the cached type, including the nested nextBook and prevBook, so
     * the comparison descends through the whole chain of neighbours and its cost grows with the
     * chain's length.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof IndiesBook))
            return false;
        IndiesBook that = (IndiesBook) o;
        return volume == that.volume &&
                iineCount == that.iineCount &&
                distributionRegion == that.distributionRegion &&
                isNew == that.isNew &&
                commentCount == that.commentCount &&
                wayOfRead == that.wayOfRead &&
                typeId == that.typeId &&
                startPoint == that.startPoint &&
                distributionStatus == that.distributionStatus &&
                isRead == that.isRead &&
                isIine == that.isIine &&
                isUserReport == that.isUserReport &&
                conclusion == that.conclusion &&
                isComment == that.isComment &&
                Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(productId, that.productId) &&
                Objects.equals(productName, that.productName) &&
                Objects.equals(authorId, that.authorId) &&
                Objects.equals(authorName, that.authorName) &&
                Objects.equals(nextBook, that.nextBook) &&
                Objects.equals(prevBook, that.prevBook) &&
                Objects.equals(explanation, that.explanation) &&
                Objects.equals(thumbnail, that.thumbnail) &&
                Objects.equals(squareThumbnail, that.squareThumbnail) &&
                Objects.equals(authorComment, that.authorComment) &&
                Objects.equals(authorProfileImage, that.authorProfileImage) &&
                Objects.equals(authorLineat, that.authorLineat);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal books have equal hashes; as in
        // equals, nested books are hashed recursively.
        return Objects.hash(id, name, productId, productName, volume, authorId, authorName, iineCount, distributionRegion, isNew,
                commentCount, nextBook, prevBook, explanation, thumbnail, squareThumbnail, wayOfRead, typeId, startPoint,
                distributionStatus, isRead, conclusion, isComment, isIine, authorComment, authorProfileImage, authorLineat, isUserReport);
    }

    @Override
    public String toString() {
        // Unlike equals, this includes type, which prints null until getType or setType has filled
        // it; nested books are printed in full.
        return "IndiesBook{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", volume=" + volume +
                ", authorId='" + authorId + '\'' +
                ", authorName='" + authorName + '\'' +
                ", iineCount=" + iineCount +
                ", distributionRegion=" + distributionRegion +
                ", isNew=" + isNew +
                ", commentCount=" + commentCount +
                ", nextBook=" + nextBook +
                ", prevBook=" + prevBook +
                ", explanation='" + explanation + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", squareThumbnail='" + squareThumbnail + '\'' +
                ", wayOfRead=" + wayOfRead +
                ", typeId=" + typeId +
                ", startPoint=" + startPoint +
                ", distributionStatus=" + distributionStatus +
                ", isRead=" + isRead +
                ", conclusion=" + conclusion +
                ", isComment=" + isComment +
                ", isIine=" + isIine +
                ", type=" + type +
                ", authorComment='" + authorComment + '\'' +
                ", authorProfileImage='" + authorProfileImage + '\'' +
                ", authorLineat='" + authorLineat + '\'' +
                ", isUserReport=" + isUserReport +
                '}';
    }
}
