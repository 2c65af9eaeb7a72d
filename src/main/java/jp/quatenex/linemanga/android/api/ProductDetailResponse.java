/*
 * Wraps a product detail reply whose result carries one product; isValid adds a non-null result
 * check to the base checks, but the product inside may still be null.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.network.ApiResponse;

import lombok.Data;

@Data
public class ProductDetailResponse extends ApiResponse {

    private Result result;

    @Override
    public boolean isValid() {
        return super.isValid() && hasResult();
    }

    public boolean hasResult() {
        return result != null;
    }

    @Data
    public static class Result {

        private Product product;
    }
}
