package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.Comment;
import jp.quatenex.linemanga.android.api.PaginatedResult;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class BookCommentListResponse extends ApiResponse {

    public static class Result extends PaginatedResult {
    
        /**
         * Has no SerializedName, so Gson matches it to the JSON key comments; it is null when the
         * reply omits the key, and getComments passes that null through.
         */
        private List<Comment> comments;
    
        @SerializedName("comment_count")
        private int commentCount;
    
        /**
         * Starts at -1, so an object whose best id was never set reports -1 rather than 0, which
         * could otherwise look like a real id.
         */
        @SerializedName("best_id")
        private int bestId = -1;

        public int getCommentCount() {
            return this.commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getBestId() {
            return this.bestId;
        }

        public void setBestId(int bestId) {
            this.bestId = bestId;
        }

        public List<Comment> getComments() {
            return this.comments;
        }

        public void setComments(List<Comment> comments) {
            this.comments = comments;
        }

        public String toString() {
            return "Result{commentCount=" + this.commentCount + ", bestId=" + this.bestId + ", comments=" + this.comments + '}';
        }

        public int hashCode() {
            return Objects.hash(new Object[]{Integer.valueOf(this.commentCount), Integer.valueOf(this.bestId), this.comments});
        }

        /**
         * Compares only the count, the best id and the list, and never calls super.equals, so
         * nothing inherited from PaginatedResult affects equality; hashCode uses the same three
         * fields so the two stay consistent.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Result)) {
                return false;
            }
            Result result = (Result) obj;
            if (this.commentCount == result.commentCount && this.bestId == result.bestId && Objects.equals(this.comments, result.comments)) {
                return true;
            }
            return false;
        }
    }

    private Result result;

    public boolean isValid() {
        return super.isValid() && this.result != null;
    }

    public Result getResult() {
        return this.result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String toString() {
        return "BookCommentListResponse{result=" + this.result + '}';
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.result});
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookCommentListResponse)) {
            return false;
        }
        return Objects.equals(this.result, ((BookCommentListResponse) obj).result);
    }
}
