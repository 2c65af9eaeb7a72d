/*
 * Builds request parameters: a page of comma-joined history titles with a flag telling whether
 * more pages follow, and string maps for purchase-history and purchase queries. No server call is
 * made here; callers send the results.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.realm.HistoryManager;
import jp.quatenex.linemanga.android.realm.object.HistoryItemData;

public class ParameterUtil {

    /**
     * Pages are 1-based and hold 20 entries each. Page 0 or below, or an empty history, gives ids
     * null and hasNext false. Sync operations fetch history with argument 2 and all others with
     * argument 1.
     */
    public static AccessHistoryRequestParameter createHistoryParameter(final Context context, final int currentPageNum, final boolean isSyncOperation) {
        AccessHistoryRequestParameter retVal = new AccessHistoryRequestParameter();

        retVal.hasNext = false;

        List<HistoryItemData> historyItemDatas;
        if (isSyncOperation) {
            historyItemDatas = HistoryManager.getInstance().getHistory(context, 2);
        } else {
            historyItemDatas = HistoryManager.getInstance().getHistory(context, 1);
        }

        if (!CollectionUtils.isEmpty(historyItemDatas) && currentPageNum > 0) {
            List<String> ids = new ArrayList<String>();

            // Worked example with 45 entries. Page 2 gives lLimit 20 and rLimit 40, so entries 20
            // to 39 are added and hasNext is true. Page 3 gives lLimit 40 and rLimit clamped to
            // 45, so entries 40 to 44 are added and hasNext is false. Page 4 gives lLimit 60, past
            // rLimit 45, so nothing is added, ids is an empty string and hasNext is false.
            int rLimit = currentPageNum * 20;
            int lLimit = (currentPageNum - 1) * 20;

            if (historyItemDatas.size() < rLimit) {
                rLimit = historyItemDatas.size();
            }

            DebugLog.log("history.size():%s start:%s end:%s", historyItemDatas.size(), lLimit, rLimit);

            for (int i= lLimit; i < rLimit; i++) {
                // Null entries are skipped, so a page can carry fewer than 20 ids.
                if (historyItemDatas.get(i) != null)
                    ids.add(historyItemDatas.get(i).getTitle());
            }

            // Titles are joined with bare commas and nothing is escaped. A reader that splits on
            // commas will see a title containing a comma as two entries.
            retVal.ids = TextUtils.join(",", ids);

            // Compared against the clamped rLimit, so this is true only when entries remain beyond
            // this page.
            retVal.hasNext = historyItemDatas.size() > rLimit;
        }

        return retVal;
    }

    /**
     * Result of createHistoryParameter. equals and hashCode both use ids, compared with null
     * allowed, and hasNext, so equal results hash alike.
     */
    public static class AccessHistoryRequestParameter {
        public String ids;
        public boolean hasNext;

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof ParameterUtil.AccessHistoryRequestParameter)) return false;
            final ParameterUtil.AccessHistoryRequestParameter other = (ParameterUtil.AccessHistoryRequestParameter) o;
            if (!(this instanceof ParameterUtil.AccessHistoryRequestParameter)) return false;
            final Object this$ids = this.ids;
            final Object other$ids = other.ids;
            if (this$ids == null ? other$ids != null : !this$ids.equals(other$ids))
                return false;
            if (this.hasNext != other.hasNext) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $ids = this.ids;
            result = result * PRIME + ($ids == null ? 0 : $ids.hashCode());
            result = result * PRIME + (this.hasNext ? 79 : 97);
            return result;
        }

        @Override
        public String toString() {
            return "ParameterUtil.AccessHistoryRequestParameter(ids=" + this.ids + ", hasNext=" + this.hasNext + ")";
        }
    }

    /**
     * A null type returns an empty map, without even a page. DATE adds sort "0" and ALPHABETICAL
     * adds sort "1". SEARCH adds only "word", whose value may be null, and no sort. Any non-null
     * type also gets page. Example: SEARCH, "abc", 3 gives word=abc and page=3.
     */
    public static HashMap<String, String> createPurchaseHistoryParams(Consts.BookPurchaseHistoryType type, String searchKeyword, int page) {
        HashMap<String, String> params = new HashMap<String, String>();

        if (type != null) {
            switch(type) {
                case DATE:
                    params.put("sort", String.valueOf(0));
                    break;
                case ALPHABETICAL:
                    params.put("sort", String.valueOf(1));
                    break;
                case SEARCH:
                    params.put("word", searchKeyword);
                    break;
            }
            params.put("page", String.valueOf(page));
        }

        return params;
    }

    /**
     * last_buy_epoch and page are always present. need_purchased_count "1" is added only on page 1
     * with a positive epoch. Example: page 1 with epoch 0 gets no count, page 1 with epoch 100
     * gets it, and page 2 with epoch 100 does not.
     */
    public static HashMap<String, String> createPurchaseParams(int page, int lastBuyEpoch) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("last_buy_epoch", String.valueOf(lastBuyEpoch));
        params.put("page", String.valueOf(page));

        if (lastBuyEpoch > 0 && page == 1) {
            params.put("need_purchased_count", "1");
        }

        return params;
    }
}
