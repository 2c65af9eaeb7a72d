/*
 * Models the subscription-list reply: a Result with a new-episode count and two book lists,
 * new-episode entries and all entries, each bound to its JSON key by Gson. Callers check isValid,
 * then use the has methods before iterating a list.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Value;

@Data
public class SubscriptionListResponse extends ApiResponse {

    private Result result;

    @Override
    public boolean isValid() {
        // Only the new-episode list is required; allLists may be absent and is checked on its own
        // by hasAllLists.
        return super.isValid() && result != null && result.newEpisodeLists != null;
    }

    @Value
    public static class Result {

        @SerializedName(value = "new_episode_count") final int newEpisodeCount;
        /**
         * The Lombok getter is switched off here and on the next field, so the explicit final
         * getters below are the only accessors.
         */
        @SerializedName(value = "new_episode_lists") @Getter(AccessLevel.NONE) final List<BookDTO> newEpisodeLists;
        @SerializedName(value = "all_lists") @Getter(AccessLevel.NONE) final List<BookDTO> allLists;

        public final List<BookDTO> getNewEpisodeLists() {
            return newEpisodeLists;
        }

        public final boolean hasNewEpisodeItems() {
            return CollectionUtils.isNotEmpty(newEpisodeLists);
        }

        public final List<BookDTO> getAllLists() {
            return allLists;
        }

        public final boolean hasAllLists() {
            return CollectionUtils.isNotEmpty(allLists);
        }
    }

}
