package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.DradeDexRecommendItemV2;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class DradeDexRecommendResponse extends ApiResponse {

    public static class Result {
        /**
         * These fields are package-private rather than private, so code in the same package can
         * read and set them directly as well as through the accessors; the count starts at 0.
         */
        @SerializedName("display_count")
        int displayCount = 0;
        DradeDexRecommendItemV2 item;

        public int getDisplayCount() {
            return this.displayCount;
        }

        public void setDisplayCount(int displayCount) {
            this.displayCount = displayCount;
        }

        public DradeDexRecommendItemV2 getItem() {
            return this.item;
        }

        public void setItem(DradeDexRecommendItemV2 item) {
            this.item = item;
        }

        public String toString() {
            return "Result{displayCount=" + this.displayCount + ", item=" + this.item + '}';
        }

        /**
         * Hashes only item and leaves displayCount out, in line with equals. Two results with the
         * same item but counts of 1 and 5 are equal and hash alike.
         */
        public int hashCode() {
            return Objects.hash(new Object[]{this.item});
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Result)) {
                return false;
            }
            return Objects.equals(this.item, ((Result) obj).item);
        }
    }

    private Result result;

    @Override
    public boolean isValid() {
        // A reply decoded without a result key is invalid even when the base check passes.
        return super.isValid() && this.result != null;
    }

    public Result getResult() {
        return this.result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String toString() {
        return "DradeDexRecommendResponse{result=" + this.result + '}';
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.result});
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DradeDexRecommendResponse)) {
            return false;
        }
        return Objects.equals(this.result, ((DradeDexRecommendResponse) obj).result);
    }
}
