/*
 * Carries a paged purchase history in which each entry pairs a Book with its buy_epoch value and
 * its regular and selling prices. Result wraps the list of PurchasedItem entries with a
 * refresh_required flag and a nullable purchased_count. isValid tests for a present Result before
 * it runs the base checks. hasHistory tells an empty page from a filled one. Each class has
 * setters for building values by hand and value-based equals, hashCode and toString.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;

public class PurchaseHistoryWithBuyEpochResponse extends ApiResponse {

    private Result result;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final PurchaseHistoryWithBuyEpochResponse that = (PurchaseHistoryWithBuyEpochResponse) obj;
        return Objects.equals(result, that.result);
    }

    public Result getResult() {
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(result);
    }

    @Override
    public boolean isValid() {
        // The null test comes first, so super.isValid is skipped when there is no result; the
        // outcome matches the reverse order, since both conditions must hold.
        return result != null
                && super.isValid();
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "PurchaseHistoryWithBuyEpochResponse{" +
                "result=" + result +
                '}';
    }

    public static class Result extends BasePagingResult {

        private List<PurchasedItem> history;

        /**
         * Backed by the refresh_required key even though the field is named refreshRequest;
         * isRefreshRequest reads it back.
         */
        @SerializedName("refresh_required")
        private boolean refreshRequest;

        /**
         * An Integer rather than int, so a reply without purchased_count yields null instead of
         * zero; callers that unbox it must check for null first.
         */
        @SerializedName("purchased_count")
        private Integer purchasedCount;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            // Paging data from BasePagingResult is compared first through super.equals.
            if (!super.equals(obj)) return false;
            final Result result = (Result) obj;
            return refreshRequest == result.refreshRequest
                    && Objects.equals(history, result.history)
                    && Objects.equals(purchasedCount, result.purchasedCount);
        }

        public List<PurchasedItem> getHistory() {
            return history;
        }

        public Integer getPurchasedCount() {
            return purchasedCount;
        }

        public boolean hasHistory() {
            // The emptiness test of the history list is delegated to CollectionUtils.isNotEmpty.
            return CollectionUtils.isNotEmpty(history);
        }

        @Override
        public int hashCode() {
            // Unlike the other Result classes here, this hash folds in super.hashCode, so paging
            // fields also change the hash.
            return Objects.hash(super.hashCode(), history, refreshRequest, purchasedCount);
        }

        public boolean isRefreshRequest() {
            return refreshRequest;
        }

        public void setHistory(List<PurchasedItem> history) {
            this.history = history;
        }

        public void setPurchasedCount(Integer purchasedCount) {
            this.purchasedCount = purchasedCount;
        }

        public void setRefreshRequest(boolean refreshRequest) {
            this.refreshRequest = refreshRequest;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "history=" + history +
                    ", refreshRequest=" + refreshRequest +
                    ", purchasedCount=" + purchasedCount +
                    '}';
        }
    }

    public static class PurchasedItem {

        /**
         * Stored as an int, so the value must fit in 32 bits.
         */
        @SerializedName("buy_epoch")
        private int buyEpoch;

        /**
         * regular_price and selling_price are kept side by side as ints, and no relation between
         * them is enforced here.
         */
        @SerializedName("regular_price")
        private int regularPrice;

        @SerializedName("selling_price")
        private int sellingPrice;

        /**
         * Has no SerializedName, so its key comes from the Gson naming policy; product, by
         * contrast, names its key explicitly.
         */
        private Book item;

        @SerializedName("product")
        private Product product;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            final PurchasedItem that = (PurchasedItem) obj;
            // Compares the epoch, both prices and item; product is left out, so two entries that
            // differ only in product are equal.
            return buyEpoch == that.buyEpoch
                    && regularPrice == that.regularPrice
                    && sellingPrice == that.sellingPrice
                    && Objects.equals(item, that.item);
        }

        public int getBuyEpoch() {
            return buyEpoch;
        }

        public Book getItem() {
            return item;
        }

        public Product getProduct() {
            return product;
        }

        public int getRegularPrice() {
            return regularPrice;
        }

        public int getSellingPrice() {
            return sellingPrice;
        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, so product stays out of the hash as well.
            return Objects.hash(buyEpoch, regularPrice, sellingPrice, item);
        }

        public void setBuyEpoch(int buyEpoch) {
            this.buyEpoch = buyEpoch;
        }

        public void setItem(Book item) {
            this.item = item;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public void setRegularPrice(int regularPrice) {
            this.regularPrice = regularPrice;
        }

        public void setSellingPrice(int sellingPrice) {
            this.sellingPrice = sellingPrice;
        }

        @Override
        public String toString() {
            // product is not printed, in line with equals and hashCode.
            return "PurchasedItem{" +
                    "buyEpoch=" + buyEpoch +
                    ", regularPrice=" + regularPrice +
                    ", sellingPrice=" + sellingPrice +
                    ", item=" + item +
                    '}';
        }
    }
}
