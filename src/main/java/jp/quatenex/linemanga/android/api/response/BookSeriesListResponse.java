/*
 * Carries a paged list of Book objects: Result extends BasePagingResult and adds a mutable books
 * list. The response is valid only when the base ApiResponse check passes and a Result is present.
 * Getters and setters are plain, so the fields can be filled by deserialization or by hand.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;

public class BookSeriesListResponse extends ApiResponse {
    private Result result;

    public Result getResult() {
        return this.result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result extends BasePagingResult {
        /**
         * Public as well as exposed through accessors; a null or empty list still leaves the
         * response valid.
         */
        public ArrayList<Book> books;

        public ArrayList<Book> getBooks() {
            return this.books;
        }

        public void setBooks(ArrayList<Book> books) {
            this.books = books;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) {
                return false;
            } else {
                Result result = (Result) o;
                // Equality and hashCode use only books, so Results whose books lists are equal, or
                // both null, compare equal.
                return Objects.equals(books, result.books);
            }
        }

        @Override
        public int hashCode() {
            return Objects.hash(books);
        }

        @Override
        public String toString() {
            return "Result{" +
                    "books=" + books +
                    '}';
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BookSeriesListResponse)) {
            return false;
        } else {
            BookSeriesListResponse bookSeriesListResponse = (BookSeriesListResponse) o;
            return Objects.equals(result, bookSeriesListResponse.result);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(result);
    }

    @Override
    public String toString() {
        return "BookSeriesListResponse{" +
                "result=" + result +
                '}';
    }

    @Override
    public boolean isValid() {
        // No Result means invalid, for example a reply missing its result block; an empty books
        // list passes.
        if (super.isValid()) {
            if (result != null) {
                return true;
            }
        }
        return false;
    }
}
