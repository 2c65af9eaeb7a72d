/*
 * Shared base for periodic results, holding recommended books, related books, reviews and a review
 * count as filled from JSON. Each has-method treats a null list and an empty list alike as absent.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PeriodicBaseResult {
    private List<BookDTO> recommends;
    private List<BookDTO> relateds;
    /**
     * Stays 0 when the JSON omits "review_count", so 0 cannot tell "no reviews" from "not sent".
     */
    @SerializedName("review_count") private int reviewCount;
    private List<Review> reviews;

    public List<Review> getReviews() {
        return this.reviews;
    }

    public boolean hasReviews() {
        return this.reviews != null && this.reviews.size() > 0;
    }

    public List<BookDTO> getRelateds() {
        return this.relateds;
    }

    public boolean hasRelateds() {
        return this.relateds != null && this.relateds.size() > 0;
    }

    public int getReviewCount() {
        return this.reviewCount;
    }

    public List<BookDTO> getRecommends() {
        return this.recommends;
    }

    public boolean hasRecommends() {
        return this.recommends != null && this.recommends.size() > 0;
    }
}
