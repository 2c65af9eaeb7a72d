/*
 * Wraps a single flag that tells whether mission events have unread updates. The response and its
 * Result hold only final fields set through constructors or JSON, and both compare by content.
 * hasUnreadUpdates reads the flag through Result's static accessor, so it relies on result being
 * present.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public final class MissionEventStatusResponse extends ApiResponse {
    private final Result result;

    public MissionEventStatusResponse(Result result) {
        this.result = result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof; because the class is final, both give the same
        // outcome.
        if (o == null || getClass() != o.getClass()) return false;
        MissionEventStatusResponse that = (MissionEventStatusResponse) o;
        return Objects.equals(result, that.result);
    }

    public Result getResult() {
        return result;
    }

    /**
     * Dereferences result inside Result.getHasUnreadUpdates, so it throws NullPointerException
     * when result is null; check isValid first.
     */
    public boolean hasUnreadUpdates() {
        return Result.getHasUnreadUpdates(result);
    }

    @Override
    public int hashCode() {
        return Objects.hash(result);
    }

    @Override
    public boolean isValid() {
        // Passes only when the base check passes and a Result was supplied.
        return super.isValid() && result != null;
    }

    @Override
    public String toString() {
        return "MissionEventStatusResponse{result=" + result + '}';
    }

    public static final class Result {
        @SerializedName("has_unread_updates")
        private final boolean hasUnreadUpdates;

        public Result(boolean hasUnreadUpdates) {
            this.hasUnreadUpdates = hasUnreadUpdates;
        }

        /**
         * A static accessor rather than an instance getter; its argument must not be null.
         */
        public static boolean getHasUnreadUpdates(Result result) {
            return result.hasUnreadUpdates;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) return false;
            Result result = (Result) o;
            return hasUnreadUpdates == result.hasUnreadUpdates;
        }

        @Override
        public int hashCode() {
            return Objects.hash(hasUnreadUpdates);
        }

        @Override
        public String toString() {
            return "Result{" +
                    "hasUnreadUpdates=" + hasUnreadUpdates +
                    '}';
        }
    }
}
