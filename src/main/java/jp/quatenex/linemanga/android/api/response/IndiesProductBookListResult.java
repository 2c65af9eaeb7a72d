package jp.quatenex.linemanga.android.api.response;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.IndiesBook;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;

public class IndiesProductBookListResult extends ApiResponse {
    private Result result;

    public static class Result extends BasePagingResult {
    
        private List<IndiesBook> books;

        public List<IndiesBook> getBooks() {
            return this.books;
        }

        public void setBooks(List<IndiesBook> books) {
            this.books = books;
        }

        public boolean hasBooks() {
            return this.books != null && this.books.size() > 0;
        }

        public String toString() {
            return "Result{books=" + this.books + '}';
        }

        /**
         * Hashes only the book list, and equals compares only that list, so inherited paging state
         * affects neither.
         */
        public int hashCode() {
            return Objects.hash(new Object[]{this.books});
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Result)) {
                return false;
            }
            return Objects.equals(this.books, ((Result) obj).books);
        }
    }

    public Result getResult() {
        return this.result;
    }

    public boolean hasResult() {
        return this.result != null;
    }

    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        if (!hasResult()) {
            return false;
        }
        // Runs only after hasResult has confirmed a result, so this.result is non-null here; a
        // list that is null or empty makes the response invalid.
        if (!this.result.hasBooks()) {
            return false;
        }
        return true;
    }
}
