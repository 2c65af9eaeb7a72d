/*
 * Models a recommendation-list API response that Gson fills from JSON, with the payload held in a
 * nested Result. Result extends BasePagingResult and adds a product type and a product list.
 * isValid accepts the response only when the parent check passes and a Result is present. equals
 * and hashCode compare by value down through Result.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;

public class RecommendHiddenListResponse extends ApiResponse {
    private Result result;

    public RecommendHiddenListResponse() {
    }

    /**
     * Uses getClass() rather than instanceof, so a subclass instance is never equal to a plain
     * instance, even with the same result.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            RecommendHiddenListResponse that = (RecommendHiddenListResponse)o;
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

    /**
     * A response that passes the parent check but whose JSON carried no result object still counts
     * as invalid, so callers may read getResult() without a null check after this returns true.
     */
    public boolean isValid() {
        return super.isValid() && this.result != null;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String toString() {
        return "RecommendHiddenListResponse{result=" + this.result + '}';
    }

    public static class Result extends BasePagingResult {
        /**
         * Binds the JSON key "product_type" to this field; if the key is absent the int stays 0.
         */
        @SerializedName("product_type")
        private int productType;
        ArrayList<Product> items;

        public Result() {
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                // The paging state held by BasePagingResult is compared first, so two Results with
                // equal items but different paging data are not equal.
                if (!super.equals(o)) {
                    return false;
                } else {
                    Result result = (Result)o;
                    return this.productType == result.productType && Objects.equals(this.items, result.items);
                }
            } else {
                return false;
            }
        }

        public ArrayList<Product> getItems() {
            return this.items;
        }

        public int getProductType() {
            return this.productType;
        }

        /**
         * Hashes only the fields declared here; equal Results always have equal productType and
         * items, so equal objects still share a hash.
         */
        public int hashCode() {
            return Objects.hash(new Object[]{this.productType, this.items});
        }

        public void setItems(ArrayList<Product> items) {
            this.items = items;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String toString() {
            return "Result{productType=" + this.productType + ", items=" + this.items + '}';
        }
    }
}
