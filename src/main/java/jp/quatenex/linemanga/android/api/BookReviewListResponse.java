/*
 * Paged review-list response whose result adds a total review count and the review list to
 * PaginatedResult's fields.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.quatenex.linemanga.android.data.Review;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class BookReviewListResponse extends ApiResponse {
    private Result result;

    @Override
    public boolean isValid() {
        // A result whose reviews list is null still passes this check.
        return super.isValid() && result != null;
    }

    @Data
    @EqualsAndHashCode(callSuper = false)
    public static class Result extends PaginatedResult {
        /**
         * Read from the review_count JSON key; stays 0 if that key is absent.
         */
        @SerializedName("review_count")
        private int reviewCount;

        private List<Review> reviews;
    }
}
