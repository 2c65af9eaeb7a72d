/*
 * Holds one page of an indies product listing from the API: the page number, whether another page
 * follows, a row count and the products themselves. The nested Result is the payload, with value
 * equality over all four fields. The outer isValid accepts the response only when three checks
 * pass in order: the base check, a non-null result, and at least one product. isHasNext reports
 * whether another page follows this one.
 */
package jp.quatenex.linemanga.android.data;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.network.ApiResponse;

public class IndiesProductListResult extends ApiResponse {

    public static class Result {
        /**
         * Primitive fields that are never set stay at 0 and false.
         */
        private int page;
        private boolean hasNext;
        private int rows;
        private ArrayList<IndiesProduct> products;

        public int getPage() {
            return page;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public int getRows() {
            return rows;
        }

        public ArrayList<IndiesProduct> getProducts() {
            return products;
        }

        /**
         * Null and an empty list both count as having no products.
         */
        public boolean hasProducts() {
            return products != null && products.size() > 0;
        }

        public void setHasNext(final boolean hasNext) {
            this.hasNext = hasNext;
        }

        public void setPage(final int page) {
            this.page = page;
        }

        public void setProducts(final ArrayList<IndiesProduct> products) {
            this.products = products;
        }

        public void setRows(final int rows) {
            this.rows = rows;
        }

        @Override
        public String toString() {
            return "IndiesProductListResult.Result(page=" + this.getPage() + ", hasNext=" + this.isHasNext() + ", rows=" + this.getRows() + ", products=" + this.getProducts() + ")";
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
            if (!other.canEqual(this)) {
                return false;
            }
            // The primitive fields are compared first with ==, then the product list with equals,
            // where two null lists count as equal.
            if (this.getPage() != other.getPage()) {
                return false;
            }
            if (this.isHasNext() != other.isHasNext()) {
                return false;
            }
            if (this.getRows() != other.getRows()) {
                return false;
            }
            final Object this$products = this.getProducts();
            final Object other$products = other.getProducts();
            return this$products == null ? other$products == null : this$products.equals(other$products);
        }

        protected boolean canEqual(final Object other) {
            return other instanceof Result;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getPage();
            // The boolean contributes 79 when true and 97 when false. For example, page 1, hasNext
            // true, rows 20 and null products give 1*59+1=60, then 60*59+79=3619, then
            // 3619*59+20=213541, then 213541*59+0=12598919.
            result = result * PRIME + (this.isHasNext() ? 79 : 97);
            result = result * PRIME + this.getRows();
            final Object $products = this.getProducts();
            result = result * PRIME + ($products == null ? 0 : $products.hashCode());
            return result;
        }
    }

    private Result result;

    public Result getResult() {
        return result;
    }

    public boolean hasResult() {
        return result != null;
    }

    @Override
    public boolean isValid() {
        // A response with zero products is treated as invalid, not as an empty page.
        return super.isValid() && hasResult() && result.hasProducts();
    }
}
