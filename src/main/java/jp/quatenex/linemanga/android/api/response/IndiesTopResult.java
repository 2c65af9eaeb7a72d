/*
 * Models an API reply that bundles several listings: a Result with banners, a captioned Ranking,
 * tags, three BookDTO lists and a genre list. isValid only demands that the base ApiResponse check
 * passes and that a Result exists, so any of the inner lists may still be null. Ranking is
 * Serializable on its own while Result is not, so a Ranking can be serialized apart from the
 * Result that holds it.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.BannerData;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.GenreWord;
import jp.quatenex.linemanga.android.data.Tag;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class IndiesTopResult extends ApiResponse
{

    /**
     * Null until set by deserialization or the setter path; both hasResult and isValid test it.
     */
    private Result result;

    public Result getResult()
    {
        return result;
    }

    public boolean hasResult()
    {
        return result != null;
    }

    @Override
    public boolean isValid() {
        // Short-circuits, so hasResult is checked only after the base validity check passes; a
        // valid base with a null result gives false.
        return super.isValid() && hasResult();
    }

    /**
     * Not Serializable, unlike Ranking; every field is null until set, and isValid checks none of
     * them.
     */
    public static class Result
    {
        private List<BannerData> banners;
        /**
         * A single object that holds both the ranked items and their caption, not a plain list
         * like heatingUpRanking.
         */
        private Ranking ranking;
        private List<Tag> tags;
        /**
         * The JSON key differs from the field name, so this annotation is what lets Gson fill the
         * list; changing the key string breaks parsing, while renaming the field does not.
         */
        @SerializedName("heatingup_ranking")
        private List<BookDTO> heatingUpRanking;
        @SerializedName("update_list")
        private List<BookDTO> updateList;
        @SerializedName("recent_list")
        private List<BookDTO> recentList;
        /**
         * Holds GenreWord entries rather than BookDTO, unlike the three lists above.
         */
        @SerializedName("genre_list")
        private List<GenreWord> genreList;

        public List<BannerData> getBanners()
        {
            return banners;
        }

        public Ranking getRanking()
        {
            return ranking;
        }

        public List<Tag> getTags()
        {
            return tags;
        }

        public List<BookDTO> getHeatingUpRanking()
        {
            return heatingUpRanking;
        }

        public List<BookDTO> getUpdateList()
        {
            return updateList;
        }

        public List<BookDTO> getRecentList()
        {
            return recentList;
        }

        public List<GenreWord> getGenreList()
        {
            return this.genreList;
        }

        public void setBanners(List<BannerData> banners) {
            this.banners = banners;
        }

        public void setRanking(Ranking ranking) {
            this.ranking = ranking;
        }

        public void setTags(List<Tag> tags) {
            this.tags = tags;
        }

        public void setHeatingUpRanking(List<BookDTO> heatingUpRanking) {
            this.heatingUpRanking = heatingUpRanking;
        }

        public void setUpdateList(List<BookDTO> updateList) {
            this.updateList = updateList;
        }

        public void setRecentList(List<BookDTO> recentList) {
            this.recentList = recentList;
        }

        public void setGenreList(List<GenreWord> genreList) {
            this.genreList = genreList;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) {
                return false;
            } else {
                Result result = (Result) o;
                // All seven fields must match per Objects.equals; lists compare element by
                // element, and a null matches only another null.
                return Objects.equals(banners, result.banners) &&
                        Objects.equals(ranking, result.ranking) &&
                        Objects.equals(tags, result.tags) &&
                        Objects.equals(heatingUpRanking, result.heatingUpRanking) &&
                        Objects.equals(updateList, result.updateList) &&
                        Objects.equals(recentList, result.recentList) &&
                        Objects.equals(genreList, result.genreList);
            }
        }

        @Override
        public int hashCode() {
            return Objects.hash(banners, ranking, tags, heatingUpRanking, updateList, recentList, genreList);
        }

        @Override
        public String toString() {
            return "Result{" +
                    "banners=" + banners +
                    ", ranking=" + ranking +
                    ", tags=" + tags +
                    ", heatingUpRanking=" + heatingUpRanking +
                    ", updateList=" + updateList +
                    ", recentList=" + recentList +
                    ", genreList=" + genreList +
                    '}';
        }
    }

    /**
     * Ranked BookDTO items with a caption, compared by value and serializable through java.io.
     */
    public static class Ranking implements Serializable {
        private List<BookDTO> items;
        private String caption;

        /**
         * Fixed so that a Ranking written by Java serialization keeps reading back while the field
         * layout stays compatible; changing it makes older serialized data fail to load.
         */
        private static final long serialVersionUID = -6935183350518379523L;

        public String getCaption() {
            return caption;
        }

        public List<BookDTO> getItems() {
            return items;
        }

        public void setItems(List<BookDTO> items) {
            this.items = items;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Ranking)) {
                return false;
            } else {
                Ranking ranking = (Ranking) o;
                // The caption is compared first, then the items; both must match, and two nulls
                // count as equal.
                return Objects.equals(caption, ranking.caption) &&
                        Objects.equals(items, ranking.items);
            }
        }

        @Override
        public int hashCode() {
            return Objects.hash(caption, items);
        }

        @Override
        public String toString() {
            // The caption is shown in single quotes, so a null caption prints as 'null'.
            return "Ranking{" +
                    "caption='" + caption + '\'' +
                    ", items=" + items +
                    '}';
        }
    }
}
