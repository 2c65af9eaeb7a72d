/*
 * Gson-mapped response for a paged review list, carrying the regular reviews plus a separate
 * best_reviews list, a best_id and a total review_count.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.Review;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

/**
 * Respond for "get review list".
 */
@Data
public class ReviewListResultResponse extends ApiResponse {

    private Result result;

    @Override
    public boolean isValid() {
        // Only the presence of result is checked; the reviews and bestReviews lists inside it can
        // still be null.
        return super.isValid() && result != null;
    }

    @Data
    static public class Result extends BasePagingResult {
        ArrayList<Review> reviews;
        @SerializedName(value = "best_reviews") ArrayList<Review> bestReviews;
        @SerializedName(value = "best_id") int bestId;
        @SerializedName(value = "review_count") int reviewCount;
    }
}
