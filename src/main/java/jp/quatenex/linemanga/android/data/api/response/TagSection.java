/*
 * Represents a section made of tag components, each pairing one Tag with the BookDTO list shown
 * under it, as Gson fills them from the components, tag and items keys. Equality and hashing
 * combine the parent Section's equality with the component list, while toString prints only the
 * components. The setters let callers and tests build instances without JSON.
 */
package jp.quatenex.linemanga.android.data.api.response;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.Tag;
import jp.quatenex.linemanga.android.data.api.Section;

public class TagSection extends Section {
    public List<Component> getComponents() {
        return this.components;
    }

    /**
     * Requires exactly the same class and a passing super.equals before comparing components, so
     * two sections with equal components but different inherited state are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TagSection that = (TagSection) o;
        return Objects.equals(components, that.components);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), components);
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TagSection{");
        sb.append("components=").append(components);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The package-private fields are filled by Gson through reflection or by the setters; the
     * getters return the stored lists and tag without copying them, so changes to a returned list
     * show up in this object.
     */
    public static class Component {
        public List<BookDTO> getItems() {
            return items;
        }

        public Tag getTag() {
            return tag;
        }

        /**
         * Equal when both items and tag are equal, with null matching null through Objects.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Component component = (Component) o;
            return Objects.equals(items, component.items) &&
                    Objects.equals(tag, component.tag);
        }

        @Override
        public int hashCode() {
            return Objects.hash(items, tag);
        }

        @VisibleForTesting
        public void setItems(List<BookDTO> items) {
            this.items = items;
        }

        @VisibleForTesting
        public void setTag(Tag tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Component{");
            sb.append("items=").append(items);
            sb.append(", tag=").append(tag);
            sb.append('}');
            return sb.toString();
        }

        @SerializedName("items")
        List<BookDTO> items;
        @SerializedName("tag")
        Tag tag;
    }

    @SerializedName("components")
    List<Component> components;
}
