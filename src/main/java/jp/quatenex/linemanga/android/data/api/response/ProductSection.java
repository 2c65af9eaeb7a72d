/*
 * A section whose components each hold a list of books, mapped from the JSON fields "components"
 * and "items". Equality needs the same exact class, equal Section state and equal component lists.
 * hashCode folds in super.hashCode to match.
 */
package jp.quatenex.linemanga.android.data.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.api.Section;

public class ProductSection extends Section {

    @SerializedName("components")
    public List<Component> components;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check keeps instances of other Section subclasses, and of subclasses of
        // this one, from comparing equal.
        if (o == null || getClass() != o.getClass()) return false;
        // Section's equality must also hold before the components are compared.
        if (!super.equals(o)) return false;
        ProductSection that = (ProductSection) o;
        return Objects.equals(getComponents(), that.getComponents());
    }

    @Override
    public String toString() {
        // Prints only the components, not the Section fields that equals also checks.
        return "ProductSection{" +
                "components=" + components +
                '}';
    }

    public List<Component> getComponents() {
        return components;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), getComponents());
    }

    public static class Component {

        @SerializedName("items")
        public List<BookDTO> items;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Two components are equal when they share the exact class and their item lists match
            // element by element, which depends on BookDTO.equals.
            if (o == null || getClass() != o.getClass()) return false;
            Component component = (Component) o;
            return Objects.equals(getItems(), component.getItems());
        }

        @Override
        public String toString() {
            return "Component{" +
                    "items=" + items +
                    '}';
        }

        public List<BookDTO> getItems() {
            return items;
        }

        @Override
        public int hashCode() {
            return Objects.hash(getItems());
        }

    }
}
