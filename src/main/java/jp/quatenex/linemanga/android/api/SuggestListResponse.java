/*
 * Wraps the search-suggestion reply, whose paged Result holds product and author name lists.
 */
package jp.quatenex.linemanga.android.api;

import java.util.ArrayList;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

@Data
public final class SuggestListResponse extends ApiResponse {

    private final Result result;

    @Override
    public final boolean isValid() {
        return super.isValid() && result != null;
    }

    @Data
    public static class Result extends BasePagingResult {

        private ArrayList<String> products;
        private ArrayList<String> authors;

        public boolean hasData() {
            // True if either list has entries, so a reply with only author matches still counts as
            // having data.
            return CollectionUtils.isNotEmpty(products)
                    || CollectionUtils.isNotEmpty(authors);
        }
    }
}
