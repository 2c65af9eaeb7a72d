package jp.quatenex.linemanga.android.api.response;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;

public final class BookDTOListResponse extends ApiResponse {

    public static class Result extends BasePagingResult {
    
        private ArrayList<BookDTO> books;

        public ArrayList<BookDTO> getBooks() {
            return this.books;
        }

        public boolean hasData() {
            // Returns false for both a missing list and an empty one; a list with one or more
            // books returns true.
            return this.books != null && this.books.size() > 0;
        }

        public String toString() {
            return "Result{books=" + this.books + '}';
        }

        public int hashCode() {
            // Folds super.hashCode into the hash so that it agrees with equals, which also calls
            // super.equals.
            return Objects.hash(new Object[]{Integer.valueOf(super.hashCode()), this.books});
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Uses getClass rather than instanceof, so an instance of a subclass never equals a
            // plain Result, even when the books match.
            if (obj != null && getClass() == obj.getClass()) {
                return super.equals(obj) && Objects.equals(this.books, ((Result) obj).books);
            }
            return false;
        }
    }

    private final Result result;

    public boolean isValid() {
        return super.isValid() && this.result != null;
    }

    public BookDTOListResponse(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return this.result;
    }

    public String toString() {
        return "BookDTOListResponse{result=" + this.result + '}';
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.result});
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.result, ((BookDTOListResponse) obj).result);
    }
}
