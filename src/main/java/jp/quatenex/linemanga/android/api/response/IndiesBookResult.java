package jp.quatenex.linemanga.android.api.response;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.IndiesBook;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class IndiesBookResult extends ApiResponse {
    private Result result;

    public static class Result {
    
        /**
         * The field is public as well as reachable through its getter and setter, so it can be
         * changed without going through setBook.
         */
        public IndiesBook book;

        public IndiesBook getBook() {
            return this.book;
        }

        public void setBook(IndiesBook book) {
            this.book = book;
        }

        public String toString() {
            return "Result{book=" + this.book + '}';
        }

        public int hashCode() {
            return Objects.hash(new Object[]{this.book});
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Result)) {
                return false;
            }
            return Objects.equals(this.book, ((Result) obj).book);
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
        return true;
    }
}
