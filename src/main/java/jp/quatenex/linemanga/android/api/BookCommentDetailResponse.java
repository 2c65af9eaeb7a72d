/*
 * Response that wraps a single comment inside a result object.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.data.Comment;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class BookCommentDetailResponse extends ApiResponse {
    private Result result;

    @Override
    public boolean isValid() {
        // Checks only that the result exists; the comment inside it may still be null.
        return super.isValid() && result != null;
    }

    @Data
    @EqualsAndHashCode
    public static class Result {
        Comment comment;
    }
}
