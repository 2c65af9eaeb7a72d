/*
 * Models a paged new-book list response whose result may carry its books in either of two lists.
 */
package jp.quatenex.linemanga.android.api;

import java.util.ArrayList;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

@Data
public final class NewBookListResult extends ApiResponse {

    private final Result result;

    @Override
    public boolean isValid() {
        return super.isValid() && result != null;
    }

    @Data
    public static final class Result extends BasePagingResult {

        private final ArrayList<BookDTO> books;

        private final ArrayList<BookDTO> items;

        public final boolean hasBooks(boolean getBook) {
            // The flag picks which list is tested: true tests items and false tests books, so a
            // caller must pass the flag that matches the list it will read.
            return getBook ? CollectionUtils.isNotEmpty(items) : CollectionUtils.isNotEmpty(books);
        }
    }
}
