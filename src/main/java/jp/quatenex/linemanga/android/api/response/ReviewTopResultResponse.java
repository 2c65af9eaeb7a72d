/*
 * Models a review summary response: a nested Result holds the review list and the total review
 * count read from "review_count". The outer response is valid only when the parent check passes
 * and a result is present. Equality and hashing go by value through the nested Result, and both
 * levels use getClass() so subclasses never compare equal to these types.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.Review;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class ReviewTopResultResponse extends ApiResponse {
    private Result result;

    public ReviewTopResultResponse() {
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ReviewTopResultResponse that = (ReviewTopResultResponse)o;
            return Objects.equals(this.result, that.result);
        } else {
            return false;
        }
    }

    public Result getResult() {
        return this.result;
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.result});
    }

    /**
     * Reports invalid as soon as the parent check fails, so result is only inspected for responses
     * the parent accepts.
     */
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        } else {
            return this.result != null;
        }
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String toString() {
        return "ReviewTopResultResponse{result=" + this.result + '}';
    }

    /**
     * Has no paging base class; the only count available is reviewCount, which need not match
     * reviews.size().
     */
    public static class Result {
        ArrayList<Review> reviews;
        /**
         * Filled from the JSON key "review_count"; stays 0 when the key is missing.
         */
        @SerializedName("review_count")
        int reviewCount;

        public Result() {
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                Result result = (Result)o;
                boolean equal;
                // The count is checked first; only when it matches are the lists compared, with
                // null equal only to null.
                if (this.reviewCount == result.reviewCount) {
                    // Breaking out of label44 means the lists matched and leads to equal = true;
                    // falling through sets false.
                    label44: {
                        if (this.reviews != null) {
                            if (this.reviews.equals(result.reviews)) {
                                break label44;
                            }
                        } else if (result.reviews == null) {
                            break label44;
                        }

                        equal = false;
                        return equal;
                    }

                    equal = true;
                    return equal;
                } else {
                    equal = false;
                    return equal;
                }
            } else {
                return false;
            }
        }

        public int getReviewCount() {
            return this.reviewCount;
        }

        public ArrayList<Review> getReviews() {
            return this.reviews;
        }

        /**
         * Uses the same two fields as equals, so equal Results hash alike.
         */
        public int hashCode() {
            return Objects.hash(new Object[]{this.reviews, this.reviewCount});
        }

        public void setReviewCount(int reviewCount) {
            this.reviewCount = reviewCount;
        }

        public void setReviews(ArrayList<Review> reviews) {
            this.reviews = reviews;
        }

        public String toString() {
            return "Result{reviews=" + this.reviews + ", reviewCount=" + this.reviewCount + '}';
        }
    }
}
