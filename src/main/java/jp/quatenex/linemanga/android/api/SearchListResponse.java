/*
 * Models a search response that holds a page of books. The outer response is valid once the base
 * check passes and a result is present, and the nested result reports whether any books arrived.
 */
package jp.quatenex.linemanga.android.api;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = false)
public final class SearchListResponse extends ApiResponse {
    private final Result result;

    @Override
    public final boolean isValid() {
        return super.isValid() && result != null;
    }

    @Getter
    @ToString
    @EqualsAndHashCode(callSuper = false)
    public static class Result extends BasePagingResult {
        @Setter
        private ArrayList<BookDTO> products;

        /**
         * True only for a non-null list with at least one book, so an empty page counts as no
         * data.
         */
        public boolean hasData() {
            return products != null && products.size() > 0;
        }
    }
}
