/*
 * Serializable holder for one notice thumbnail link, with equality and hashing based only on that
 * link.
 */
package jp.quatenex.linemanga.android.data;

import java.io.Serializable;

public class NoticeBook implements Serializable {
    /**
     * Kept fixed so Java serialization accepts stored instances as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -9125357907608329432L;
    private String thumbnail;

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String toString() {
        return "NoticeBook(thumbnail=" + getThumbnail() + ")";
    }

    protected boolean canEqual(Object other) {
        return other instanceof NoticeBook;
    }

    /**
     * Equal only when the other object's canEqual accepts this one and both thumbnails match, two
     * nulls counting as equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NoticeBook)) {
            return false;
        }
        NoticeBook other = (NoticeBook) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String this$thumbnail = getThumbnail();
        String other$thumbnail = other.getThumbnail();
        return this$thumbnail == null ? other$thumbnail == null : this$thumbnail.equals(other$thumbnail);
    }

    /**
     * A null thumbnail hashes to 0 + 59 = 59, so every instance without a thumbnail shares that
     * hash.
     */
    public int hashCode() {
        String $thumbnail = getThumbnail();
        return ($thumbnail == null ? 0 : $thumbnail.hashCode()) + 59;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }
}
