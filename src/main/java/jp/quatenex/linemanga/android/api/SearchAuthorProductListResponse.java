/*
 * Search list response for an author's products, extending the shared search result with an
 * Author; result and author are final, so Lombok @Data gives them getters but no setters.
 */
package jp.quatenex.linemanga.android.api;

import android.text.TextUtils;

import jp.quatenex.linemanga.android.data.Author;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

@Data
public final class SearchAuthorProductListResponse extends ApiResponse {

    private final Result result;

    public SearchAuthorProductListResponse(Result result) {
        this.result = result;
    }

    @Override
    public final boolean isValid() {
        return super.isValid() && result != null;
    }

    @Data
    public static final class Result extends SearchListResponse.Result {

        private final Author author;

        public Result(Author author) {
            this.author = author;
        }

        public final boolean hasAuthor() {
            // True only when author is non-null and neither its name nor its id is null or empty.
            return author != null && !TextUtils.isEmpty(author.getName())
                    && !TextUtils.isEmpty(author.getId());
        }
    }
}
