/*
 * Models a paged suggestion response whose Result holds two lists of strings, products and
 * authors. The outer result is final and constructor-set, and isValid needs it non-null. hasData
 * reports whether either list has entries, and equals and hashCode compare by value down through
 * Result and its paging base.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;

public final class SuggestListResponse extends ApiResponse {
    private final Result result;

    public SuggestListResponse(Result result) {
        this.result = result;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && SuggestListResponse.class == o.getClass()) {
            SuggestListResponse that = (SuggestListResponse)o;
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
        return "SuggestListResponse{result=" + this.result + '}';
    }

    /**
     * Unlike the outer response, Result is mutable through its setters, which store the passed
     * lists directly.
     */
    public static class Result extends BasePagingResult {
        private ArrayList<String> products;
        private ArrayList<String> authors;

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
                    // Both lists must match, with null equal only to null, after the inherited
                    // paging fields already matched.
                    return Objects.equals(this.products, result.products) && Objects.equals(this.authors, result.authors);
                }
            } else {
                return false;
            }
        }

        public ArrayList<String> getAuthors() {
            return this.authors;
        }

        public ArrayList<String> getProducts() {
            return this.products;
        }

        /**
         * Uses ||, so a Result with only authors, or only products, still counts as having data.
         */
        public boolean hasData() {
            return CollectionUtils.isNotEmpty(this.products) || CollectionUtils.isNotEmpty(this.authors);
        }

        /**
         * Hashes only the two lists; equal Results still agree because equals also requires these
         * lists to match.
         */
        public int hashCode() {
            return Objects.hash(new Object[]{this.products, this.authors});
        }

        public void setAuthors(ArrayList<String> authors) {
            this.authors = authors;
        }

        public void setProducts(ArrayList<String> products) {
            this.products = products;
        }

        public String toString() {
            return "Result{products=" + this.products + ", authors=" + this.authors + '}';
        }
    }
}
