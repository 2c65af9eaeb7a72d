/*
 * Gson-mapped response for a paged purchase history. Each entry pairs a Book with its purchase
 * epoch, its regular and selling prices and a download limit string. Callers check isValid before
 * reading result, and hasHistory before reading the list.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

@Data
public class PurchaseHistoryWithBuyEpochResponse extends ApiResponse {

    private Result result;

    @Override
    public boolean isValid() {
        // A null result fails validation whatever the base check says, and in that case
        // super.isValid is never called.
        return result != null && super.isValid();
    }

    @Data
    public static class PurchasedItem {

        @SerializedName(value = "buy_epoch")
        private int buyEpoch;

        @SerializedName(value = "regular_price")
        private int regularPrice;

        @SerializedName(value = "selling_price")
        private int sellingPrice;

        @SerializedName(value = "download_limit")
        private String downloadLimit;

        private Book item;
    }

    @Data
    public static class Result extends BasePagingResult {

        private List<PurchasedItem> history;

        @SerializedName(value = "refresh_required")
        private boolean refreshRequest;

        @SerializedName(value = "purchased_count")
        private Integer purchasedCount;

        public boolean hasHistory() {
            return CollectionUtils.isNotEmpty(history);
        }
    }
}
