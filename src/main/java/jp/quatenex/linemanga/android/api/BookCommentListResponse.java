/*
 * Paged comment-list response whose result adds a total comment count, a best comment id and the
 * comment list to the fields inherited from PaginatedResult.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.quatenex.linemanga.android.data.Comment;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class BookCommentListResponse extends ApiResponse {
    private Result result;

    @Override
    public boolean isValid() {
        // A result whose comments list is null still passes this check.
        return super.isValid() && result != null;
    }

    @Data
    @EqualsAndHashCode(callSuper = false)
    public static class Result extends PaginatedResult {
        @SerializedName("comment_count")
        private int commentCount;

        /**
         * Starts at -1 rather than 0, so an unset value is distinct from an id of 0.
         */
        @SerializedName("best_id")
        private int bestId = -1;

        private List<Comment> comments;
    }
}
