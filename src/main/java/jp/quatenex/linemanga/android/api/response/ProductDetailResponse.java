/*
 * Carries a single Product inside a nested Result for a product detail request. The response is
 * valid only when the base checks pass and a Result is present; the Product inside may still be
 * null. setResult and setProduct let the objects be filled in after construction. Equality and
 * hashing follow the nested values.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class ProductDetailResponse extends ApiResponse {

    private Result result;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final ProductDetailResponse that = (ProductDetailResponse) obj;
        return Objects.equals(result, that.result);
    }

    public Result getResult() {
        return result;
    }

    public boolean hasResult() {
        // isValid builds on this, so setResult(null) turns a valid response invalid.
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
        return "ProductDetailResponse{" +
                "result=" + result +
                '}';
    }

    public static class Result {

        private Product product;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            final Result result = (Result) obj;
            // Objects.equals treats two results that both hold a null product as equal.
            return Objects.equals(product, result.product);
        }

        public Product getProduct() {
            return product;
        }

        @Override
        public int hashCode() {
            // Hashes the product alone, matching the single field that equals compares.
            return Objects.hash(product);
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "product=" + product +
                    '}';
        }
    }

}
