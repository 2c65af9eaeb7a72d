/*
 * Carries one Product and a page of its books in a Result that extends BasePagingResult. Besides
 * the list, Result holds two server flags: is_unsupported_version, which defaults to false, and
 * distribution_region, which defaults to true. The response is valid when the base checks pass and
 * Result is present; hasData then tells whether any books came back. Setters allow building a
 * Result by hand, and equals, hashCode and toString cover every field declared in Result.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;

public class ProductWithSeriesListResponse extends ApiResponse {

    private Result result;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final ProductWithSeriesListResponse that = (ProductWithSeriesListResponse) obj;
        return Objects.equals(result, that.result);
    }

    public Result getResult() {
        return result;
    }

    public boolean hasResult() {
        return result != null;
    }

    @Override
    public int hashCode() {
        return Objects.hash(result);
    }

    @Override
    public boolean isValid() {
        return super.isValid()
                && hasResult();
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ProductWithSeriesListResponse{" +
                "result=" + result +
                '}';
    }

    public static class Result extends BasePagingResult {

        /**
         * Stays false unless the JSON or setUnsupportedVersion sets it, because a missing boolean
         * key keeps the default.
         */
        @SerializedName("is_unsupported_version")
        private boolean isUnsupportedVersion;

        /**
         * Starts as true, so a reply without the distribution_region key reads as true when Gson
         * builds the object through this class's no-argument constructor.
         */
        @SerializedName("distribution_region")
        private boolean distributionRegion = true;

        private Product product;

        /**
         * Books of the product for the current page; null when the key is missing.
         */
        private ArrayList<Book> books;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            // BasePagingResult.equals runs before the local fields, so paging data counts toward
            // equality.
            if (!super.equals(obj)) return false;
            final Result result = (Result) obj;
            return isUnsupportedVersion == result.isUnsupportedVersion
                    && distributionRegion == result.distributionRegion
                    && Objects.equals(product, result.product)
                    && Objects.equals(books, result.books);
        }

        public ArrayList<Book> getBooks() {
            return books;
        }

        public Product getProduct() {
            return product;
        }

        public boolean hasData() {
            // Delegates the emptiness test of books to CollectionUtils.isNotEmpty.
            return CollectionUtils.isNotEmpty(books);
        }

        @Override
        public int hashCode() {
            // Hashes the four local fields only and leaves out superclass paging data; equal
            // results still get equal hashes.
            return Objects.hash(isUnsupportedVersion, distributionRegion, product, books);
        }

        public boolean isDistributionRegion() {
            return distributionRegion;
        }

        public boolean isUnsupportedVersion() {
            return isUnsupportedVersion;
        }

        public void setBooks(ArrayList<Book> books) {
            this.books = books;
        }

        /**
         * Overrides the default of true set by the field initializer.
         */
        public void setDistributionRegion(boolean distributionRegion) {
            this.distributionRegion = distributionRegion;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public void setUnsupportedVersion(boolean unsupportedVersion) {
            isUnsupportedVersion = unsupportedVersion;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "isUnsupportedVersion=" + isUnsupportedVersion +
                    ", distributionRegion=" + distributionRegion +
                    ", product=" + product +
                    ", books=" + books +
                    '}';
        }
    }

}
