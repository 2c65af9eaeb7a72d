/*
 * Models a series book list response whose result reuses the book-list result fields and adds the
 * series product. The outer response is valid when the base check passes and a result exists,
 * whether or not a product came with it.
 */
package jp.quatenex.linemanga.android.api;

import android.text.TextUtils;

import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.Value;

@EqualsAndHashCode(callSuper = false)
@Value
public final class SeriesBookDTORListResponse extends ApiResponse {
    private final Result result;

    @Override
    public final boolean isValid() {
        return super.isValid() && result != null;
    }

    @EqualsAndHashCode(callSuper = false)
    @Getter
    @ToString
    public static class Result extends BookDTOListResponse.Result {
        @Setter
        private Product product;

        /**
         * TextUtils.isEmpty treats null and "" alike, so a product without an id counts as
         * missing.
         */
        public boolean hasProduct() {
            return product != null && !TextUtils.isEmpty(product.id);
        }
    }
}
