package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import jp.quatenex.linemanga.android.api.PaginatedResult;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class CommentDeleteResponse extends ApiResponse {

    public static class Result extends PaginatedResult {
    
        @SerializedName("is_comment")
        private boolean isComment;

        public boolean isComment() {
            return this.isComment;
        }

        public void setComment(boolean comment) {
            this.isComment = comment;
        }

        public String toString() {
            return "Result{isComment=" + this.isComment + '}';
        }

        public int hashCode() {
            return Objects.hash(new Object[]{Boolean.valueOf(this.isComment)});
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Result)) {
                return false;
            }
            // Only the flag is compared, and super.equals is never called, so nothing inherited
            // from PaginatedResult takes part; hashCode likewise hashes only the flag.
            if (this.isComment != ((Result) obj).isComment) {
                return false;
            }
            return true;
        }
    }

    private Result result;

    public boolean isValid() {
        // Tests the result before the base check, so a reply without a result short-circuits to
        // false without reaching super.isValid.
        return this.result != null && super.isValid();
    }

    public Result getResult() {
        return this.result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String toString() {
        return "CommentDeleteResponse{result=" + this.result + '}';
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.result});
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommentDeleteResponse)) {
            return false;
        }
        return Objects.equals(this.result, ((CommentDeleteResponse) obj).result);
    }
}
