/*
 * Wraps a product reply that also pages through the books of its series, together with flags for
 * an unsupported version and for the distribution region. isValid requires the base checks and a
 * non-null result. hasData tells whether any books came back.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.network.ApiResponse;

import lombok.Data;

@Data
public class ProductWithSeriesListResponse extends ApiResponse {

    private Result result;

    @Override
    public boolean isValid() {
        return super.isValid() && hasResult();
    }

    public boolean hasResult() {
        return result != null;
    }

    @Data
    public static class Result extends BasePagingResult {

        @SerializedName(value ="is_unsupported_version")
        private boolean isUnsupportedVersion;

        @SerializedName(value ="distribution_region")
        private boolean distributionRegion = true;

        private Product product;

        private ArrayList<Book> books;

        public boolean hasData() {
            return CollectionUtils.isNotEmpty(books);
        }
    }
}
