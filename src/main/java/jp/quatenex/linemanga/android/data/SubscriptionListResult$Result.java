/*
 * Gson result of a subscription list: a new-episode count plus two BookDTO lists, one of new
 * episodes and one of all entries.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriptionListResult$Result {
    @SerializedName("new_episode_count")
    private int newEpisodeCount;
    
    
    @SerializedName("new_episode_lists")
    List<BookDTO> newEpisodeLists;
    
    @SerializedName("all_lists")
    private List<BookDTO> allLists;
    
    
    public int getNewEpisodeCount() {
        return newEpisodeCount;
    }

    public List<BookDTO> getNewEpisodeLists() {
        return newEpisodeLists;
    }
    
    /**
     * Example: a null or empty list gives false, so callers can check this before touching the
     * list.
     */
    public boolean hasNewEpisodeItems() {
        return newEpisodeLists != null && newEpisodeLists.size() > 0;
    }
    
    public List<BookDTO> getAllLists() {
        return allLists;
    }
    
    /**
     * Like hasNewEpisodeItems, this is false for both a missing and an empty list.
     */
    public boolean hasAllLists() {
        return allLists != null && allLists.size() > 0;
    }
    
}
