/*
 * Holds a recommendation reply whose result wraps a single BookDTO item; isValid requires the
 * inherited check and a non-null result.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
public class DradeDexRecommendResponse extends ApiResponse {

    @Getter
    @Setter
    private Result result;
    @Override
    public boolean isValid() {
        // The item inside the result may still be null; only the wrapper is checked.
        return super.isValid() &&
                result != null;
    }

    @ToString
    @EqualsAndHashCode
    public static class Result {

        @Getter
        @Setter
        BookDTO item;
    }
}
