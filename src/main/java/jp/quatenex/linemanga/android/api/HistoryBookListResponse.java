/*
 * Models a reading-history reply whose result holds Book entries; isValid needs the inherited
 * check to pass and the result to exist.
 */
package jp.quatenex.linemanga.android.api;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
public class HistoryBookListResponse extends ApiResponse {

    @Getter
    @Setter
    private Result result;

    @Override
    public boolean isValid() {
        // The books list itself is not checked, so it may be null or empty.
        return super.isValid() &&
                result != null;
    }

    @ToString
    @EqualsAndHashCode
    public static class Result {

        @Getter
        @Setter
        ArrayList<Book> books;
    }
}
