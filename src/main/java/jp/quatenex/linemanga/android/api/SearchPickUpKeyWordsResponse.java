/*
 * Models the pickup-keyword response. Gson fills the nested result from the JSON key
 * pickup_keywords, and the outer response is valid only when the base check passes and the result
 * exists.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.SearchWord;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = false)
public final class SearchPickUpKeyWordsResponse extends ApiResponse {
    private final Result result;

    @Override
    public final boolean isValid() {
        return super.isValid() && result != null;
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class Result {
        @SerializedName("pickup_keywords")
        private final ArrayList<SearchWord> pickupKeywords;

        /**
         * An empty list still returns true; only a missing or null key gives false.
         */
        public final boolean hasData() {
            return pickupKeywords != null;
        }
    }
}
