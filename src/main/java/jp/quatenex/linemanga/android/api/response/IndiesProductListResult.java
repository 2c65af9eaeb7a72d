package jp.quatenex.linemanga.android.api.response;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class IndiesProductListResult extends ApiResponse {
    private Result result;

    public static class Result {
        /**
         * These fields have no SerializedName, so Gson matches them to the JSON keys products,
         * page, hasNext and rows exactly as spelled.
         */
        private ArrayList<IndiesProduct> products;
        private int page;
        private boolean hasNext;
        private int rows;

        public int getPage() {
            return this.page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public boolean isHasNext() {
            return this.hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public int getRows() {
            return this.rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public ArrayList<IndiesProduct> getProducts() {
            return this.products;
        }

        public void setProducts(ArrayList<IndiesProduct> products) {
            this.products = products;
        }

        public boolean hasProducts() {
            // Returns false both for a list of size 0 and for a missing list.
            return this.products != null && this.products.size() > 0;
        }

        public String toString() {
            return "Result{page=" + this.page + ", hasNext=" + this.hasNext + ", rows=" + this.rows + ", products=" + this.products + '}';
        }

        public int hashCode() {
            return Objects.hash(new Object[]{Integer.valueOf(this.page), Boolean.valueOf(this.hasNext), Integer.valueOf(this.rows), this.products});
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Result)) {
                return false;
            }
            Result result = (Result) obj;
            if (this.page == result.page && this.hasNext == result.hasNext && this.rows == result.rows && Objects.equals(this.products, result.products)) {
                return true;
            }
            return false;
        }
    }

    public Result getResult() {
        return this.result;
    }

    public boolean hasResult() {
        return this.result != null;
    }

    /**
     * Unlike IndiesProductBookListResult.isValid, this does not require any products, so an empty
     * page still passes.
     */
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
