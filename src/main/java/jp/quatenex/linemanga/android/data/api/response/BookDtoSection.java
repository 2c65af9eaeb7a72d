/*
 * Section parsed from JSON whose "components" array holds Component entries, each with an "items"
 * list of BookDTO. Equality and hashing chain to Section, so two instances match only when the
 * concrete class, the sectionId and the components all agree.
 */
package jp.quatenex.linemanga.android.data.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.api.Section;

public class BookDtoSection extends Section {

    @SerializedName("components")
    List<Component> components;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match rules out equality with a BannerSection or another Section subclass
        // that has the same sectionId.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        BookDtoSection section = (BookDtoSection) o;
        return Objects.equals(components, section.components);
    }

    public List<Component> getComponents() {
        return components;
    }

    @Override
    public int hashCode() {
        // Includes the parent's hash so hashCode stays consistent with the super.equals call in
        // equals.
        return Objects.hash(super.hashCode(), components);
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }

    @Override
    public String toString() {
        // The printed form shows components only, not sectionId.
        return "BookDtoSection{" +
                "components=" + components +
                '}';
    }

    /**
     * One entry of the "components" array; the "items" key maps onto bookDTOs, which Gson fills
     * even though the field is package-private.
     */
    public static class Component {
        @SerializedName("items")
        List<BookDTO> bookDTOs;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Component component = (Component) o;
            return Objects.equals(bookDTOs, component.bookDTOs);
        }

        public List<BookDTO> getBookDTOs() {
            return bookDTOs;
        }

        @Override
        public int hashCode() {
            return Objects.hash(bookDTOs);
        }

        public void setBookDTOs(List<BookDTO> bookDTOs) {
            this.bookDTOs = bookDTOs;
        }

        @Override
        public String toString() {
            return "Component{" +
                    "bookDTOs=" + bookDTOs +
                    '}';
        }
    }
}
