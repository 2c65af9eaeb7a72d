/*
 * One entry of the periodic top listing, filled by Gson, that converts itself into a Webtoon or a
 * Product depending on its numeric type. The type and layout are resolved on first read and
 * cached. Each conversion throws IllegalStateException when called on the other kind of item.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

public class PeriodicTopItem {
    private String author;
    @SerializedName("author_name") private String authorName;
    @SerializedName("book_name") private String bookName;
    private String id;
    @SerializedName("last_no") private int lastNo;
    @SerializedName("last_volume") private int lastVolume;
    private LayoutType layoutType;
    private String name;
    private String thumbnail;
    private String title;
    /**
     * Transient, so Gson skips it; it caches the ItemType derived from typeId.
     */
    private transient ItemType type;
    @SerializedName("type") private Integer typeId;

    public String getId() {
        return this.id;
    }

    public ItemType getType() {
        if (this.type == null) {
            // typeId must be set before the first call, since unboxing a null Integer throws
            // NullPointerException.
            this.type = ItemType.valueOf(this.typeId.intValue());
        }
        return this.type;
    }

    public String getTitle() {
        return this.title;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public int getLastNo() {
        return this.lastNo;
    }

    public LayoutType getLayoutType() {
        if (this.layoutType == null) {
            // Falls back to NONE when no layout was assigned and stores it, so later reads return
            // the same value.
            this.layoutType = LayoutType.NONE;
        }
        return this.layoutType;
    }

    public void setLayoutType(LayoutType type) {
        this.layoutType = type;
    }

    /**
     * Builds a fresh Webtoon from id, author, title, thumbnail and lastNo; its other fields keep
     * their defaults.
     */
    public Webtoon getWebtoon() {
        if (!ItemType.WEBTOONS.equals(getType())) {
            throw new IllegalStateException("Invalid item type");
        }
        Webtoon webtoon = new Webtoon();
        webtoon.id = this.id;
        webtoon.author = this.author;
        webtoon.title = this.title;
        webtoon.thumbnail = this.thumbnail;
        webtoon.last_no = this.lastNo;
        return webtoon;
    }

    /**
     * Builds a fresh Product from id, authorName, name, thumbnail and lastVolume, and sets
     * is_periodic to true.
     */
    public Product getProduct() {
        if (!ItemType.PRODUCT.equals(getType())) {
            throw new IllegalStateException("Invalid item type");
        }
        Product product = new Product();
        product.id = this.id;
        product.author_name = this.authorName;
        product.name = this.name;
        product.thumbnail = this.thumbnail;
        product.last_volume = this.lastVolume;
        product.is_periodic = true;
        return product;
    }

    public enum LayoutType {
        SINGLE,
        NORMAL_TOP,
        HIGHLIGHT_TOP,
        MIDDLE,
        BOTTOM,
        NONE
    }
}
