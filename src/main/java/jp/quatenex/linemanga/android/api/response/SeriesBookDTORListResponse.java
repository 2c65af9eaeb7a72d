/*
 * Models a response whose Result extends BookDTOListResponse.Result and adds a single Product. The
 * outer result is final and set only by the constructor. isValid requires the parent check and a
 * non-null result, and hasProduct tells whether the product is usable, judged by its id.
 */
package jp.quatenex.linemanga.android.api.response;

import android.text.TextUtils;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public final class SeriesBookDTORListResponse extends ApiResponse {
    /**
     * Set once in the constructor; there is no setter, so a null passed in stays null and makes
     * isValid false.
     */
    private final Result result;

    public SeriesBookDTORListResponse(Result result) {
        this.result = result;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && SeriesBookDTORListResponse.class == o.getClass()) {
            SeriesBookDTORListResponse that = (SeriesBookDTORListResponse)o;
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
        return "SeriesBookDTORListResponse{result=" + this.result + '}';
    }

    public static class Result extends BookDTOListResponse.Result {
        private Product product;

        public Result() {
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                // Delegates the inherited fields to the parent equals before comparing product.
                if (!super.equals(o)) {
                    return false;
                } else {
                    Result result = (Result)o;
                    return Objects.equals(this.product, result.product);
                }
            } else {
                return false;
            }
        }

        public Product getProduct() {
            return this.product;
        }

        /**
         * TextUtils.isEmpty is true for null or zero-length text, so a product with a null or ""
         * id counts as absent.
         */
        public boolean hasProduct() {
            return this.product != null && !TextUtils.isEmpty(this.product.id);
        }

        /**
         * Hashes only product, not the inherited fields; equal objects still agree since equals
         * also requires equal products.
         */
        public int hashCode() {
            return Objects.hash(new Object[]{this.product});
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public String toString() {
            return "Result{product=" + this.product + '}';
        }
    }
}
