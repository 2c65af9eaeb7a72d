/*
 * Gson-mapped section whose "components" array holds Component entries, each carrying an "items"
 * list of BannerData. Equality and hashing build on Section: sectionId is compared first through
 * super.equals, then the component lists. Two sections therefore match only when both the id and
 * the banners agree.
 */
package jp.quatenex.linemanga.android.data.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.BannerData;

public class BannerSection extends Section {

    @SerializedName("components")
    List<Component> components;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof means a BannerSection never equals another Section
        // subclass, such as BookDtoSection, that shares its sectionId.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        BannerSection section = (BannerSection) o;
        return Objects.equals(components, section.components);
    }

    public List<Component> getComponents() {
        return components;
    }

    @Override
    public int hashCode() {
        // Folds in the parent's sectionId hash so hashCode stays consistent with the super.equals
        // check in equals.
        return Objects.hash(super.hashCode(), components);
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }

    @Override
    public String toString() {
        // Only components are printed; sectionId is left out of this string.
        return "BannerSection{" +
                "components=" + components +
                '}';
    }

    /**
     * One element of the "components" array; its "items" list maps onto the public banners field.
     */
    public static class Component {
        @SerializedName("items")
        public List<BannerData> banners;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Component component = (Component) o;
            return Objects.equals(banners, component.banners);
        }

        @Override
        public int hashCode() {
            return Objects.hash(banners);
        }

        @Override
        public String toString() {
            return "Component{" +
                    "banners=" + banners +
                    '}';
        }
    }
}
