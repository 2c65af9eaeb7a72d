/*
 * A section whose components each hold ItemRecommendList entries, mapped from the JSON fields
 * "components" and "items". Setters on both levels let code build or replace the contents after
 * parsing. Equality needs the same exact class, equal Section state and equal components, and
 * hashCode includes super.hashCode to match.
 */
package jp.quatenex.linemanga.android.data.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.ItemRecommendList;
import jp.quatenex.linemanga.android.data.api.Section;

public class RecommendListSection extends Section {
    @SerializedName("components")
    public List<Component> components;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check keeps other Section types and any subclasses from comparing equal.
        if (o == null || getClass() != o.getClass()) return false;
        // Section's equality must hold before the components are compared.
        if (!super.equals(o)) return false;
        RecommendListSection that = (RecommendListSection) o;
        return Objects.equals(getComponents(), that.getComponents());
    }

    public List<Component> getComponents() {
        return components;
    }

    @Override
    public int hashCode() {
        // Combines the Section hash with the components, in the same way equals combines both
        // checks.
        return Objects.hash(super.hashCode(), getComponents());
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }

    public static class Component {

        @SerializedName("items")
        public List<ItemRecommendList> items;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Component component = (Component) o;
            // Lists are compared element by element, and ItemRecommendList.equals matches on type,
            // item and list.
            return Objects.equals(getItems(), component.getItems());
        }

        @Override
        public String toString() {
            return "Component{" +
                    "items=" + items +
                    '}';
        }

        public List<ItemRecommendList> getItems() {
            return items;
        }

        @Override
        public int hashCode() {
            return Objects.hash(getItems());
        }

        public void setItems(List<ItemRecommendList> items) {
            this.items = items;
        }

    }

}
