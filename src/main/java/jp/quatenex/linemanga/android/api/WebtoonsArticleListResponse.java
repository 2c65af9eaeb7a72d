/*
 * Wraps a title's article-list reply, whose paged Result holds the webtoon articles.
 */
package jp.quatenex.linemanga.android.api;

import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.data.WebtoonArticle;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

@Data
public class WebtoonsArticleListResponse extends ApiResponse {

    private Result result;

    @Override
    public boolean isValid() {
        // Validity needs only a result object; an empty article list still passes, so callers
        // check hasData separately.
        return super.isValid() && hasResult();
    }

    public boolean hasResult() {
        return result != null;
    }

    @Data
    public static class Result extends BasePagingResult {
        private List<WebtoonArticle> webtoons;

        public boolean hasData() {
            return CollectionUtils.isNotEmpty(webtoons);
        }
    }
}
