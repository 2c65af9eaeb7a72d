/*
 * A response holding a page of sections inside a Result that extends BasePagingResult, plus string
 * constants naming periodic section ids. isValid adds a non-null result check on top of
 * ApiResponse's own check. Result equality needs the same exact class, equal paging state and
 * equal sections.
 */
package jp.quatenex.linemanga.android.data.api.response;

import jp.quatenex.linemanga.android.api.BasePagingResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.Section;

public class PeriodicSectionListResponse extends ApiResponse {

    /**
     * Section id strings exposed as constants for callers; nothing in this class reads them.
     */
    public static final String PERIODIC_TOP_BANNER2 = "periodic_top_banner2";
    public static final String PERIODIC_CAMPAIGN_BANNER = "periodic_campaign_banners";
    public static final String PERIODIC_WEEKLY_LIST = "periodic_weekly_list";
    public static final String PERIODIC_TOP_RANKING2 = "periodic_ranking2";

    public static final String WEEKLY_PERIODIC_LIST = "weekly_periodic_list";
    public static final String WEEKLY_PERIODIC_LIST_INDIES_BANNERS = "weekly_periodic_list_indies_banners";
    public static final String WEEKLY_PERIODIC_LIST_TOP_BANNERS = "weekly_periodic_list_top_banners";
    public static final String WEEKLY_PERIODIC_LIST_CAMPAIGN_BANNERS = "weekly_periodic_list_campaign_banners";

    private Result result;

    public Result getResult() {
        return result;
    }

    @Override
    public boolean isValid() {
        // Short-circuits, so result is only checked when the base validation passes.
        return super.isValid() &&
                result != null;
    }

    public static class Result extends BasePagingResult {

        @SerializedName("sections")
        private final List<Section> sections;

        public Result(List<Section> sections) {
            this.sections = sections;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The getClass comparison means a subclass of Result never equals a plain Result.
            if (o == null || getClass() != o.getClass()) return false;
            // Delegates to BasePagingResult so its own state must also match.
            if (!super.equals(o)) return false;
            Result result = (Result) o;
            return Objects.equals(getSections(), result.getSections());
        }

        @Override
        public String toString() {
            return "Result{" +
                    "sections=" + sections +
                    '}';
        }

        public List<Section> getSections() {
            return sections;
        }

        @Override
        public int hashCode() {
            // Hashes only sections and leaves out the superclass state; this stays consistent,
            // because objects that are equal already have equal sections.
            return Objects.hash(getSections());
        }

    }

}
