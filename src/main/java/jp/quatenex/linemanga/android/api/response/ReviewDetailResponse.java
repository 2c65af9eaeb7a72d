/*
 * Response holding a single Review inside a nested Result, both mutable through setters and
 * compared and hashed by value. isValid requires a Result on top of the base check. It does not
 * check whether the Review inside is present, so getReview can still return null after a
 * successful check.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.Review;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class ReviewDetailResponse extends ApiResponse {

    private Result result;

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a
     * ReviewDetailResponse even when both hold the same result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReviewDetailResponse that = (ReviewDetailResponse) o;
        return Objects.equals(result, that.result);
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        return result != null;
    }

    @Override
    public String toString() {
        return "ReviewDetailResponse{" +
                "result=" + result +
                '}';
    }

    public Result getResult() {
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(result);
    }

    public void setResult(Result result) {
        this.result = result;
    }


    /**
     * The review field is public and also has a getter and setter, so it can be changed either
     * way. Either change affects equals and hashCode, and an absent review leaves the field null.
     */
    public static class Result {
        public Review review;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Result result = (Result) o;
            return Objects.equals(review, result.review);
        }

        @Override
        public String toString() {
            return "Result{" +
                    "review=" + review +
                    '}';
        }

        public Review getReview() {
            return review;
        }

        @Override
        public int hashCode() {
            return Objects.hash(review);
        }

        public void setReview(Review review) {
            this.review = review;
        }
    }
}
