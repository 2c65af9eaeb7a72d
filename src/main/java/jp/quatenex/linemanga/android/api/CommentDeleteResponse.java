/*
 * Wraps the reply to a comment deletion: a paginated result carrying an is_comment flag, accepted
 * by isValid only when that result is present.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
public class CommentDeleteResponse extends ApiResponse {


    @Getter
    @Setter
    private Result result;

    @Override
    public boolean isValid() {
        // The null check runs first, so a missing result fails without reaching the inherited
        // check.
        return result != null && super.isValid();
    }

    @ToString
    @EqualsAndHashCode(callSuper = false)
    public static class Result extends PaginatedResult {

        @SerializedName("is_comment")
        @Getter
        @Setter
        private boolean isComment;
    }
}
