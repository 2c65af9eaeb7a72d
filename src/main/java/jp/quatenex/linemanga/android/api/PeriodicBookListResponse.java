/*
 * Holds a paged list of books decoded from an API reply, which counts as valid only when the base
 * checks pass and a result object is present.
 */
package jp.quatenex.linemanga.android.api;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.network.ApiResponse;

import lombok.Data;

@Data
public final class PeriodicBookListResponse extends ApiResponse {

    private final Result result;

    @Override
    public boolean isValid() {
        return super.isValid() && result != null;
    }

    @Data
    public static final class Result extends BasePagingResult {

        private final ArrayList<BookDTO> items;

        public boolean hasData() {
            // False for both a missing list and an empty one, so callers can treat either case as
            // no books.
            return items != null && items.size() > 0;
        }
    }
}
