/*
 * Models one section of an API response, read from JSON by Gson, as a tree: the section holds a
 * list of `Component`s, each `Component` holds a list of `BookWithReview` items, and each item
 * pairs one `Book` with one `Review`. Every level compares and hashes by content, so two sections
 * decoded from the same JSON are equal.
 */
package jp.quatenex.linemanga.android.data.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.Review;
import jp.quatenex.linemanga.android.data.api.Section;

public class TrendingBookReviewSection extends Section {

    @SerializedName("components")
    public List<Component> components;

    public List<Component> getComponents() {
        return components;
    }

    @Override
    public String toString() {
        return "TrendingBookReviewSection{" +
                "components=" + components +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Fields inherited from `Section` take part in equality too, so two sections with equal
        // components but different base data are not equal.
        if (!super.equals(o)) return false;
        TrendingBookReviewSection that = (TrendingBookReviewSection) o;
        return Objects.equals(components, that.components);
    }

    @Override
    public int hashCode() {
        // Mixes in `super.hashCode()` to match `equals`, which also consults `Section`.
        return Objects.hash(super.hashCode(), components);
    }

    /**
     * One group of items. Two groups are equal when their item lists are equal element by element,
     * and two null lists also count as equal.
     */
    public static class Component {
        @SerializedName("items")
        public List<BookWithReview> items;

        public List<BookWithReview> getItems() {
            return items;
        }

        @Override
        public String toString() {
            return "Component{" +
                    "items=" + items +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Component component = (Component) o;
            return Objects.equals(items, component.items);
        }

        @Override
        public int hashCode() {
            return Objects.hash(items);
        }
    }

    public static class BookWithReview {
        private Book book;
        private Review review;

        public Book getBook() {
            return book;
        }

        public Review getReview() {
            return review;
        }

        @Override
        public String toString() {
            return "BookWithReview{" +
                    "book=" + book +
                    ", review=" + review +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BookWithReview that = (BookWithReview) o;
            // Both halves must match. A null book or review equals only another null in the same
            // position.
            return Objects.equals(book, that.book) && Objects.equals(review, that.review);
        }

        @Override
        public int hashCode() {
            return Objects.hash(book, review);
        }

        public void setBook(Book book) {
            this.book = book;
        }

        public void setReview(Review review) {
            this.review = review;
        }
    }
}
