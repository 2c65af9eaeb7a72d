/*
 * Carries one page of Present entries from the API. The outer response is valid only when the base
 * checks pass and its Result is non-null. Result adds the presents list to the paging data of
 * BasePagingResult. Equality, hashing and string output are value-based.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.Present;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;

public final class PresentListResponse extends ApiResponse {

    private final Result result;

    public PresentListResponse(final Result result) {
        this.result = result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final PresentListResponse that = (PresentListResponse) obj;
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
        // A null Result fails validation even when the base fields are fine.
        return super.isValid() && result != null;
    }

    @Override
    public String toString() {
        return "PresentListResponse{"
                + "result=" + result
                + '}';
    }

    public static final class Result extends BasePagingResult {

        private final List<Present> presents;

        public Result(final List<Present> presents) {
            this.presents = presents;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            // Paging fields are compared through BasePagingResult.equals before the presents list.
            if (!super.equals(obj)) return false;
            final Result result = (Result) obj;
            return Objects.equals(presents, result.presents);
        }

        public List<Present> getPresents() {
            // Returns the stored list itself, which may be null; with no hasData helper here,
            // callers check for null and empty themselves.
            return presents;
        }

        @Override
        public int hashCode() {
            // Uses only the presents list, which stays consistent with equals since equal results
            // have equal lists.
            return Objects.hash(presents);
        }

        @Override
        public String toString() {
            return "Result{"
                    + "presents=" + presents
                    + '}';
        }
    }
}
