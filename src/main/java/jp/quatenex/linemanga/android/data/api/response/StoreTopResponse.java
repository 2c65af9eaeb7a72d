/*
 * A response holding a list of sections, plus constants for section ids. isValid adds a non-null
 * result check on top of ApiResponse's own check. getTags scans the sections and gathers tags from
 * those that both carry the TAGS id and are TagSection instances. Equality and hash use only
 * result.
 */
package jp.quatenex.linemanga.android.data.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.data.Tag;
import jp.quatenex.linemanga.android.data.api.Section;

public final class StoreTopResponse extends ApiResponse {

    public static final String BOOK_RANKING = "book_ranking";
    public static final String TAGS = "tags";
    public static final String BOOK_RECENT_LIST = "book_recent_list";
    public static final String PERSONAL_RECENT_LIST = "personal_recent_list";
    public static final String STORE_EVENT_BANNERS = "store_event_banners";
    public static final String CAMPAIGN_BOOK_RECENT_LIST = "campaign_book_recent_list";
    public static final String CAMPAIGN_RANKING = "campaign_ranking";
    public static final String STORE_TOP_BANNERS = "store_top_banners";

    /**
     * Public and final, set once in the constructor; it may be null, which isValid reports as
     * invalid.
     */
    public final Result result;

    public StoreTopResponse(Result result) {
        this.result = result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes; because the class is final, this has the same effect as an
        // instanceof check.
        if (o == null || StoreTopResponse.class != o.getClass()) return false;
        StoreTopResponse that = (StoreTopResponse) o;
        return Objects.equals(this.result, that.result);
    }

    @Override
    public String toString() {
        return "StoreTopResponse{" +
                "result=" + result +
                '}';
    }

    public Result getResult() {
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.result);
    }

    @Override
    public boolean isValid() {
        // Short-circuits, so result is only checked when the base validation passes.
        return super.isValid() &&
                result != null;
    }

    public static class Result {
        @SerializedName("sections")
        public List<Section> sections;

        /**
         * Returns null when CollectionUtils.isEmpty reports sections as empty; otherwise it
         * returns a new list that may itself be empty. Example: sections [TagSection id "tags"
         * with components (tag t1), (tag null), null; another section] gives [t1].
         */
        public List<Tag> getTags() {
            if (CollectionUtils.isEmpty(sections)) {
                return null;
            }

            List<Tag> result = new ArrayList<>();
            for (Section section : sections) {
                // Both the id and the type must match: a TagSection with another id, or a "tags"
                // section of another class, is skipped, and so is a null entry.
                if (section != null && TAGS.equals(section.sectionId)
                        && section instanceof TagSection) {
                    TagSection tagSection = (TagSection) section;
                    if (!CollectionUtils.isEmpty(tagSection.getComponents())) {
                        for (TagSection.Component component : tagSection.getComponents()) {
                            // Drops null components and components without a tag; duplicate tags
                            // are kept, in their original order.
                            if (component != null && component.getTag() != null) {
                                result.add(component.getTag());
                            }
                        }
                    }
                }
            }
            return result;
        }
    }

}
