/*
 * Holds a parsed API response whose nested result carries a list of indies books, and decides
 * whether that response is usable. isValid chains the base response check, the presence of the
 * result and a non-empty book list. A caller that sees isValid return true can therefore read
 * getResult().getBooks() without a null check. The nested Result supplies value equality and
 * hashing over its single books field.
 */
package jp.quatenex.linemanga.android.data;

import java.util.List;

import jp.quatenex.linemanga.android.network.ApiResponse;

public class IndiesProductBookListResult extends ApiResponse {

    private Result result;

    public static class Result {
        private List<IndiesBook> books;

        /**
         * Returns false for both a null list and an empty one, so isValid rejects a response with
         * zero books.
         */
        public boolean hasBooks() {
            return books != null && books.size() > 0;
        }

        public List<IndiesBook> getBooks() {
            return books;
        }

        public void setBooks(List<IndiesBook> books) {
            this.books = books;
        }

        @Override
        public String toString() {
            return "IndiesProductBookListResult.Result(books=" + this.getBooks() + ")";
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Result)) {
                return false;
            }
            final Result other = (Result) o;
            // Asks the other object whether it accepts this one, so a subclass that overrides
            // canEqual can refuse equality in both directions.
            if (!other.canEqual(this)) {
                return false;
            }
            final Object this$books = this.getBooks();
            final Object other$books = other.getBooks();
            return this$books == null ? other$books == null : this$books.equals(other$books);
        }

        protected boolean canEqual(final Object other) {
            return other instanceof Result;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $books = this.getBooks();
            result = result * PRIME + ($books == null ? 0 : $books.hashCode());
            return result;
        }
    }

    public Result getResult() {
        return result;
    }

    public boolean hasResult() {
        return result != null;
    }

    @Override
    public boolean isValid() {
        // The short-circuit order matters: hasResult runs before result.hasBooks, so a missing
        // result yields false instead of a NullPointerException.
        return super.isValid() && hasResult() && result.hasBooks();
    }
}
