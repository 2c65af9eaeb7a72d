/*
 * Immutable response carrying a paged list of book DTOs; isValid requires a result, and hasData
 * reports whether that result holds at least one book.
 */
package jp.quatenex.linemanga.android.api;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = false)
public class BookDTOListResponse extends ApiResponse {
    Result result;

    @Override
    public boolean isValid() {
        return super.isValid() && result != null;
    }

    @Data
    @EqualsAndHashCode(callSuper = false)
    public static class Result extends BasePagingResult {
        private ArrayList<BookDTO> books;

        /**
         * False both for a missing list and for an empty one, so callers need only this single
         * check.
         */
        public boolean hasData() {
            return books != null && books.size() > 0;
        }
    }
}
