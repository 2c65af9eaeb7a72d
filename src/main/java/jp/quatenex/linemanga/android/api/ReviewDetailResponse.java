/*
 * Gson-mapped response wrapping a single Review under result; isValid rejects a missing result,
 * yet the review inside it may still be null.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.data.Review;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

/**
 * Json Data class for Review
 */
@Data
public class ReviewDetailResponse extends ApiResponse {

    private Result result;

    @Override
    public boolean isValid() {
        return super.isValid()
                && result != null;
    }

    @Data
    static public class Result {
        Review review;
    }
}
