/*
 * Holds a page of purchase history records from an API reply. isValid tests for a result first, so
 * a reply without one fails before the base checks run. hasHistory is false for both a missing and
 * an empty list.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.data.BuyHistory;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;

import lombok.Data;

@Data
public class PurchaseHistoryResponse extends ApiResponse {

    private Result result;

    @Override
    public boolean isValid() {
        return result != null && super.isValid();
    }

    @Data
    public static class Result extends BasePagingResult {

        private List<BuyHistory> history;

        public boolean hasHistory() {
            return CollectionUtils.isNotEmpty(history);
        }
    }
}
