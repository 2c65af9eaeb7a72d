/*
 * Models a paged ranking response whose Result can hold BookDTO entries under three separate
 * lists, products, items and books. The outer result is final and constructor-set, and isValid
 * needs it non-null. Each list has its own has-check, so callers choose which list to read by
 * testing them.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;

public final class StoreRankingListResponse extends ApiResponse {
    private final Result result;

    public StoreRankingListResponse(Result result) {
        this.result = result;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && StoreRankingListResponse.class == o.getClass()) {
            StoreRankingListResponse that = (StoreRankingListResponse)o;
            return Objects.equals(this.result, that.result);
        } else {
            return false;
        }
    }

    public Result getResult() {
        return this.result;
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.result});
    }

    public boolean isValid() {
        return super.isValid() && this.result != null;
    }

    public String toString() {
        return "StoreRankingListResponse{result=" + this.result + '}';
    }

    /**
     * Exposes no setters; outside code can only read these lists through the getters.
     */
    public static class Result extends BasePagingResult {
        private ArrayList<BookDTO> products;
        private ArrayList<BookDTO> items;
        private ArrayList<BookDTO> books;

        public Result() {
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                if (!super.equals(o)) {
                    return false;
                } else {
                    Result result = (Result)o;
                    // Equal only when all three lists match pairwise, with null equal only to
                    // null.
                    return Objects.equals(this.products, result.products) && Objects.equals(this.items, result.items) && Objects.equals(this.books, result.books);
                }
            } else {
                return false;
            }
        }

        public ArrayList<BookDTO> getBooks() {
            return this.books;
        }

        public ArrayList<BookDTO> getItems() {
            return this.items;
        }

        public ArrayList<BookDTO> getProducts() {
            return this.products;
        }

        /**
         * False both for a null list and an empty one, so a true result means get returns at least
         * one element.
         */
        public boolean hasBooks() {
            return this.books != null && this.books.size() > 0;
        }

        /**
         * Despite the general name, looks only at products; a Result holding only items or books
         * returns false here.
         */
        public boolean hasData() {
            return this.products != null && this.products.size() > 0;
        }

        public boolean hasItems() {
            return this.items != null && this.items.size() > 0;
        }

        /**
         * Hashes the three lists but not the paging state compared in super.equals; equal Results
         * still get equal hashes.
         */
        public int hashCode() {
            return Objects.hash(new Object[]{this.products, this.items, this.books});
        }

        public String toString() {
            return "Result{products=" + this.products + ", items=" + this.items + ", books=" + this.books + '}';
        }
    }
}
