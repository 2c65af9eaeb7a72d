/*
 * Models the store top page response. Gson fills the nested result with banner groups, tags, a
 * ranking, recent books, display labels and a recent section, and the outer response is valid when
 * the base check passes and a result exists. The has-methods report whether ranking and recent
 * hold items, while the plain getters return fields as parsed, possibly null.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.data.BannerData;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.CustomTag;
import jp.quatenex.linemanga.android.data.PeriodicTopHome;
import jp.quatenex.linemanga.android.data.Ranking;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = false)
public final class StoreTopResponse extends ApiResponse {
    private final Result result;

    @Override
    public final boolean isValid() {
        return super.isValid() && result != null;
    }

    public static class Result {
        /**
         * Banners arrive as a list of groups and are read by position: group 0 is the header
         * banner and group 1 the second banner; later groups are not read here.
         */
        private List<ArrayList<BannerData>> banners;
        private List<CustomTag> tags;
        private Ranking ranking;
        @SerializedName("recent_books")
        private List<BookDTO> recentBooks;
        @SerializedName("recently_viewed_label")
        private String recentlyViewedLabel;
        @SerializedName("new_arrival_comic_label")
        private String newArrivalComicLabel;
        private PeriodicTopHome.Recent recent;

        /**
         * Returns a new empty list rather than null when there are no groups, so callers never get
         * null here; adding to that fallback list does not change the response.
         */
        public ArrayList<BannerData> getHeaderBanner() {
            return CollectionUtils.isNotEmpty(banners) ?
                    banners.get(0) :
                    new ArrayList<BannerData>();
        }

        public ArrayList<BannerData> getBanner() {
            // Needs at least two groups: with banners = [[a]], getHeaderBanner returns [a] and
            // this returns an empty list.
            return banners != null && banners.size() >= 2 ?
                    banners.get(1) :
                    new ArrayList<BannerData>();
        }

        public List<CustomTag> getTags() {
            return tags;
        }

        public String getRecentlyViewedLabel() {
            return recentlyViewedLabel;
        }

        public String getNewArrivalComicLabel() {
            return newArrivalComicLabel;
        }

        public List<BookDTO> getRecentBooks() {
            return recentBooks;
        }

        /**
         * Guards both the recent section and its items list, so a present section with no items
         * counts as absent.
         */
        public boolean hasRecent() {
            return recent != null && CollectionUtils.isNotEmpty(recent.getItems());
        }

        public PeriodicTopHome.Recent getRecent() {
            return recent;
        }

        public boolean hasRanking() {
            return ranking != null && CollectionUtils.isNotEmpty(ranking.items);
        }

        public Ranking getRanking() {
            return ranking;
        }
    }
}
