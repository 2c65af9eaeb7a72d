/*
 * Answers whether new presents exist through a single has_new_items flag in Result. The response's
 * hasNewItems reads that flag through the static Result.getHasNewItems. isValid confirms that
 * Result is present, so it should pass before hasNewItems is called.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public final class PresentNewItemResponse extends ApiResponse {

    private final Result result;

    public PresentNewItemResponse(final Result result) {
        this.result = result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final PresentNewItemResponse that = (PresentNewItemResponse) obj;
        return Objects.equals(result, that.result);
    }

    public Result getResult() {
        return result;
    }

    public boolean hasNewItems() {
        // Dereferences result without a null check, so on a response whose result is null this
        // throws NullPointerException.
        return Result.getHasNewItems(result);
    }

    @Override
    public int hashCode() {
        return Objects.hash(result);
    }

    @Override
    public boolean isValid() {
        return super.isValid() && result != null;
    }

    @Override
    public String toString() {
        return "PresentNewItemResponse{"
                + "result=" + result
                + '}';
    }

    public static final class Result {

        /**
         * Read from the has_new_items key of the JSON result.
         */
        @SerializedName("has_new_items")
        private final boolean hasNewItems;

        public Result(final boolean hasNewItems) {
            this.hasNewItems = hasNewItems;
        }

        /**
         * Static counterpart of hasNewItems that takes the Result as an argument; passing null
         * throws NullPointerException.
         */
        public static boolean getHasNewItems(final Result result) {
            return result.hasNewItems;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            final Result result = (Result) obj;
            // Two results are equal exactly when their flags match, so only two distinct values
            // exist.
            return hasNewItems == result.hasNewItems;
        }

        public boolean hasNewItems() {
            return hasNewItems;
        }

        @Override
        public int hashCode() {
            return Objects.hash(hasNewItems);
        }

        @Override
        public String toString() {
            return "Result{"
                    + "hasNewItems=" + hasNewItems
                    + '}';
        }
    }
}
