/*
 * Wraps a list of ShowedNextRemind entries, each pairing a productId with a long timestamp, and
 * gives value-based equals, hashCode and toString at both levels.
 */
package jp.quatenex.linemanga.android.data;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ShowedNextRemindList implements Serializable {

    public List<ShowedNextRemind> list;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so a subclass instance never equals a
        // plain ShowedNextRemindList.
        if (o == null || getClass() != o.getClass()) return false;
        ShowedNextRemindList that = (ShowedNextRemindList) o;
        // Delegates to List.equals: same size and equal elements in the same order; two null lists
        // also match.
        return Objects.equals(list, that.list);
    }

    public List<ShowedNextRemind> getList() {
        return list;
    }

    @Override
    public int hashCode() {
        return Objects.hash(list);
    }

    public void setList(List<ShowedNextRemind> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ShowedNextRemindList{" +
               "list=" + list +
               '}';
    }

    /**
     * A static nested class, so entries are created without an outer list instance; its fields are
     * public and have no setters.
     */
    public static class ShowedNextRemind {
        public String productId;
        public long timestamp;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ShowedNextRemind that = (ShowedNextRemind) o;
            // Both productId and timestamp must match, so the same product at another timestamp is
            // a different entry.
            return timestamp == that.timestamp &&
                   Objects.equals(productId, that.productId);
        }

        public String getProductId() {
            return productId;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int hashCode() {
            return Objects.hash(productId, timestamp);
        }

        @Override
        public String toString() {
            return "ShowedNextRemind{" +
                   "productId='" + productId + '\'' +
                   ", timestamp=" + timestamp +
                   '}';
        }
    }

}
