/*
 * A serializable recommendation entry holding an integer type, a single book and a list of books.
 * equals and hashCode both use all three fields through the null-safe Objects helpers, so two
 * entries match only when type, item and list are all equal.
 */
package jp.quatenex.linemanga.android.data;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ItemRecommendList implements Serializable {

    /**
     * Fixed so that serialized instances stay readable for as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -8082048467081636748L;

    public int type;
    public BookDTO item;
    public List<BookDTO> list;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than an exact class check, so an instance of a subclass can
        // compare equal to a plain instance.
        if (!(o instanceof ItemRecommendList)) {
            return false;
        }
        ItemRecommendList that = (ItemRecommendList) o;
        return type == that.type && Objects.equals(item, that.item) && Objects.equals(list,
                that.list);
    }

    @Override
    public String toString() {
        return "ItemRecommendList{" +
                "type=" + type +
                ", item=" + item +
                ", list=" + list +
                '}';
    }

    public BookDTO getItem() {
        return item;
    }

    public List<BookDTO> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, item, list);
    }

    public void setItem(BookDTO item) {
        this.item = item;
    }

    public void setList(List<BookDTO> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }
}
