/*
 * Gson-mapped response for a paged recommended book list; isValid needs both the base check and a
 * non-null result before books or other result fields are read.
 */
package jp.quatenex.linemanga.android.api;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

/**
 * Respond of "recommend book list"
 */
@Data
public class RecommendBookListResponse extends ApiResponse {

    private Result result;

    @Data
    public static class Result extends BasePagingResult {
        int rf;
        boolean isComplement;
        ArrayList<Book> books;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && result != null;
    }
}
