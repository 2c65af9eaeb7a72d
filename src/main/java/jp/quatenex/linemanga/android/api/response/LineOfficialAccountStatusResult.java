/*
 * Parses a relationship status reply into three levels: the response holds a Result, which holds a
 * Status with two booleans read from is_friend and is_no_relation. isValid checks only the base
 * ApiResponse and that Result is present, so a valid response can still carry a null Status. Each
 * level supplies value equality, hashing and toString built from its own fields.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class LineOfficialAccountStatusResult extends ApiResponse {
    private Result result;

    public Result getResult() {
        return this.result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public boolean isValid() {
        // Validation stops at Result, so callers reading getResult().getStatus() must handle a
        // null Status themselves.
        if (super.isValid()) {
            if (result != null) {
                return true;
            }
        }
        return false;
    }

    public static class Status {
        /**
         * Primitive, so an absent JSON key leaves it false rather than null.
         */
        @SerializedName("is_friend")
        private boolean isFriend;
        /**
         * A separate flag from isFriend; both may be false at once, and nothing here forces
         * exactly one to be true.
         */
        @SerializedName("is_no_relation")
        private boolean isNoRelation;

        public boolean isFriend() {
            return this.isFriend;
        }

        public boolean isNoRelation() {
            return this.isNoRelation;
        }

        public void setFriend(boolean isFriend) {
            this.isFriend = isFriend;
        }

        public void setNoRelation(boolean isNoRelation) {
            this.isNoRelation = isNoRelation;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Status)) {
                return false;
            } else {
                Status status = (Status) o;
                // Primitives compare with ==, and both flags must match; for example (true, false)
                // differs from (false, false).
                return isFriend == status.isFriend && isNoRelation == status.isNoRelation;
            }
        }

        @Override
        public int hashCode() {
            // Objects.hash boxes the booleans, which keeps hashing consistent with the equality
            // above.
            return Objects.hash(isFriend, isNoRelation);
        }

        @Override
        public String toString() {
            return "Status{" +
                    "isFriend=" + isFriend +
                    ", isNoRelation=" + isNoRelation +
                    '}';
        }
    }

    /**
     * Only wraps the Status; a missing status stays null.
     */
    public static class Result {
        private Status status;

        public Status getStatus() {
            return this.status;
        }

        public void setStatus(Status status) {
            this.status = status;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) {
                return false;
            } else {
                Result result = (Result) o;
                return Objects.equals(status, result.status);
            }
        }

        @Override
        public int hashCode() {
            return Objects.hash(status);
        }

        @Override
        public String toString() {
            return "Result{" +
                    "status=" + status +
                    '}';
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LineOfficialAccountStatusResult)) {
            return false;
        } else {
            LineOfficialAccountStatusResult lineOfficialAccountStatusResult =
                    (LineOfficialAccountStatusResult) o;
            // Equality reaches down through Result into Status, so two responses match when both
            // flags match or both Status values are null.
            return Objects.equals(result, lineOfficialAccountStatusResult.result);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(result);
    }

    @Override
    public String toString() {
        return "LineOfficialAccountStatusResult{" +
                "result=" + result +
                '}';
    }
}
