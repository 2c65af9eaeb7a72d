/*
 * API response whose body nests a result object holding a status with two flags, is_friend and
 * is_no_relation. isValid keeps ApiResponse's checks and adds one more: the result object must be
 * present. Equality compares only result, so two responses with the same flags are equal whatever
 * their inherited error, status or raw HTTP data.
 */
package jp.quatenex.linemanga.android.data.api;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class LineOfficialAccountStatusResult extends ApiResponse {
    /**
     * No SerializedName annotation, so the JSON key is the field name "result".
     */
    private Result result;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LineOfficialAccountStatusResult)) return false;
        LineOfficialAccountStatusResult that = (LineOfficialAccountStatusResult) o;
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
        if (!super.isValid()) {
            return false;
        }
        // Reached only after the inherited checks pass; a null status inside a non-null result
        // still counts as valid here.
        return result != null;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "LineOfficialAccountStatusResult{" +
                "result=" + result +
                '}';
    }

    /**
     * Wrapper holding the status object under the key "status".
     */
    public static class Result {
        private Status status;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) return false;
            Result result = (Result) o;
            return Objects.equals(status, result.status);
        }

        public Status getStatus() {
            return status;
        }

        @Override
        public int hashCode() {
            return Objects.hash(status);
        }

        public void setStatus(Status status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "status=" + status +
                    '}';
        }
    }

    /**
     * Both flags are primitives, so a key missing from the JSON leaves its flag false rather than
     * null.
     */
    public static class Status {
        @SerializedName("is_friend")
        private boolean isFriend;
        @SerializedName("is_no_relation")
        private boolean isNoRelation;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Status)) return false;
            Status status = (Status) o;
            // Both flags must match; the two booleans give four distinct states, for example
            // friend true with no-relation false.
            return isFriend == status.isFriend &&
                    isNoRelation == status.isNoRelation;
        }

        @Override
        public int hashCode() {
            return Objects.hash(isFriend, isNoRelation);
        }

        public boolean isFriend() {
            return isFriend;
        }

        public boolean isNoRelation() {
            return isNoRelation;
        }

        public void setFriend(boolean friend) {
            isFriend = friend;
        }

        public void setNoRelation(boolean noRelation) {
            isNoRelation = noRelation;
        }

        @Override
        public String toString() {
            return "Status{" +
                    "isFriend=" + isFriend +
                    ", isNoRelation=" + isNoRelation +
                    '}';
        }
    }
}
