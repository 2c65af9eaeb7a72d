package jp.quatenex.common.android.notice.board.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** The number of new documents on a board, and per LG category when asked. */
public class BoardNewCount {
    public int newCount;
    /** New counts by LG category. */
    public Map<String, Integer> lgCategoryNewCounts = new LinkedHashMap<>();
    /** True when this came from the local cache instead of the server. */
    private boolean localData;

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public Map<String, Integer> getLgCategoryNewCounts() {
        return lgCategoryNewCounts;
    }

    public boolean isLocalData() {
        return localData;
    }

    public void setLocalData(boolean localData) {
        this.localData = localData;
    }

    @Override
    public String toString() {
        return "BoardNewCount{newCount=" + newCount + ", lgCategoryNewCounts=" + lgCategoryNewCounts + ", localData=" + localData + "}";
    }
}
