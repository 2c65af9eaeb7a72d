/*
 * Paged response carrying a list of Book objects, built on BasePagingResult, so its result also
 * holds page, hasNext and rows.
 */
package jp.quatenex.linemanga.android.api;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class BookSeriesListResponse extends ApiResponse {
    private Result result;

    @Override
    public boolean isValid() {
        // Requires only the result object; the books list inside it may be null.
        return super.isValid() && result != null;
    }

    @Data
    @EqualsAndHashCode(callSuper = false)
    public static class Result extends BasePagingResult {
        ArrayList<Book> books;
    }
}
