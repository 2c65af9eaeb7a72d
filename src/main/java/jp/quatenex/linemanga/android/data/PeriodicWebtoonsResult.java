/*
 * Wraps the API response for a periodic webtoon page: a Result holding the webtoon, its episode
 * articles, a paging flag and a maximum episode volume. isValid adds checks on this payload to the
 * base response's own validity check.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.network.ApiResponse;

public class PeriodicWebtoonsResult extends ApiResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    public boolean hasResult() {
        return result != null;
    }

    /**
     * Requires a result and a webtoon, and requires articles only while the webtoon is being
     * distributed. For example, distributionStatus 1 with no articles is invalid, while status 2
     * with no articles is still valid.
     */
    @Override
    public boolean isValid() {
        return super.isValid()
                && hasResult()
                && result.hasWebtoons()
                && (!result.getWebtoons().hasDistributed() || result.hasArticles())
                ;
    }

    public static class Result extends PeriodicBaseResult {
        @SerializedName(value = "max_episode_volume")
        private int maxEpisodeVolume;
        private List<WebtoonArticle> articles;
        private Webtoon webtoons;
        /**
         * Gson fills this from the article_has_next key; articleHasNext() reads it back.
         */
        @SerializedName(value = "article_has_next")
        private boolean articleHasNext;

        public int getMaxEpisodeVolume() {
            return maxEpisodeVolume;
        }

        public List<WebtoonArticle> getArticles() {
            return articles;
        }

        public boolean hasArticles() {
            return CollectionUtils.isNotEmpty(articles);
        }

        public Webtoon getWebtoons() {
            return webtoons;
        }

        public boolean hasWebtoons() {
            return webtoons != null;
        }

        public boolean articleHasNext() {
            return articleHasNext;
        }
    }
}
