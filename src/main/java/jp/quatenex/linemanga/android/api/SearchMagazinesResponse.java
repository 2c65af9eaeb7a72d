/*
 * Models a magazine search response whose validity needs the base check plus a non-null result;
 * the nested immutable result carries the magazine list.
 */
package jp.quatenex.linemanga.android.api;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.Magazine;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = false)
public final class SearchMagazinesResponse extends ApiResponse {
    private final Result result;

    @Override
    public final boolean isValid() {
        return super.isValid() && result != null;
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class Result {
        private final ArrayList<Magazine> magazines;

        /**
         * Unlike the book search, an empty but present list still counts as data here.
         */
        public final boolean hasData() {
            return magazines != null;
        }
    }
}
