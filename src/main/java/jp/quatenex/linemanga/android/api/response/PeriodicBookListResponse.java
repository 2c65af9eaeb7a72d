/*
 * Wraps one page of BookDTO items in a Result that extends BasePagingResult. The response is valid
 * only when the base checks pass and Result is non-null. Callers then use hasData to tell an empty
 * page from a filled one. Equality, hashing and toString compare the nested result and its items
 * by value.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;

public final class PeriodicBookListResponse extends ApiResponse {

    private final Result result;

    public PeriodicBookListResponse(final Result result) {
        this.result = result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final PeriodicBookListResponse that = (PeriodicBookListResponse) obj;
        return Objects.equals(result, that.result);
    }

    public Result getResult() {
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(result);
    }

    @Override
    public boolean isValid() {
        // A null result makes the response invalid whatever the base fields say.
        return super.isValid() && result != null;
    }

    @Override
    public String toString() {
        return "PeriodicBookListResponse{"
                + "result=" + result
                + '}';
    }

    public static final class Result extends BasePagingResult {

        private final ArrayList<BookDTO> items;

        public Result(final ArrayList<BookDTO> items) {
            this.items = items;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            // Paging fields from BasePagingResult are compared through super.equals before the
            // items.
            if (!super.equals(obj)) return false;
            final Result result = (Result) obj;
            return Objects.equals(items, result.items);
        }

        public ArrayList<BookDTO> getItems() {
            return items;
        }

        public boolean hasData() {
            // A null list and a zero-size list both read as no data, so an empty items array is
            // treated like a missing one.
            return items != null && items.size() > 0;
        }

        @Override
        public int hashCode() {
            // Hashes only the items; this stays consistent with equals, because equal results
            // always have equal items.
            return Objects.hash(items);
        }

        @Override
        public String toString() {
            return "Result{"
                    + "items=" + items
                    + '}';
        }
    }
}
