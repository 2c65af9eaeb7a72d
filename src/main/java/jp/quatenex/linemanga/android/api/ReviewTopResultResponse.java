/*
 * Gson-mapped response holding a review list and a review count, with no paging fields, unlike the
 * review list response.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.Review;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

/**
 * Respond for "review top".
 */
@Data
public class ReviewTopResultResponse extends ApiResponse {

    private Result result;

    @Override
    public boolean isValid() {
        // A null result fails validation, while the reviews list inside it is not checked and may
        // be null.
        return super.isValid() && result != null;
    }

    @Data
    static public class Result {
        ArrayList<Review> reviews;
        @SerializedName(value = "review_count") int reviewCount;
    }
}
