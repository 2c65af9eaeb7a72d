/*
 * Models a store ranking response whose nested immutable paging result carries two separate book
 * lists, products and items, each with its own non-empty check. The outer response is valid once
 * the base check passes and a result exists.
 */
package jp.quatenex.linemanga.android.api;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = false)
public final class StoreRankingListResponse extends ApiResponse {
    private final Result result;

    @Override
    public final boolean isValid() {
        return super.isValid() && result != null;
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class Result extends BasePagingResult {
        private final ArrayList<BookDTO> products;
        private final ArrayList<BookDTO> items;

        public final boolean hasData() {
            return products != null && products.size() > 0;
        }

        /**
         * Independent of hasData, so a page can report items but no products, or the reverse.
         */
        public final boolean hasItems() {
            return items != null && items.size() > 0;
        }
    }
}
