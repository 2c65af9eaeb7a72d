/*
 * Loads one review on a background thread. The ItemType chooses which API call runs (book, product
 * or webtoons), and the review or any thrown exception is stored in an AsyncResult.
 */
package jp.quatenex.linemanga.android.loader;

import jp.quatenex.linemanga.android.task.AsyncResult;
import android.content.Context;

import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.Review;
import jp.quatenex.linemanga.android.model.API;

public class ReviewDetailLoader extends SimpleAsyncTaskLoader<AsyncResult<Review>> {
    private ItemType itemType;
    private String reviewId;

    public ReviewDetailLoader(Context context, ItemType itemType, String reviewId) {
        super(context);
        this.itemType = itemType;
        this.reviewId = reviewId;
    }

    @Override
    public AsyncResult<Review> loadInBackground() {
        return loadReview();
    }

    private AsyncResult<Review> loadReview(){
        API api = new API(getContext());
        AsyncResult<Review> result = new AsyncResult<>();
        try{
            Review review = null;
            // Any other ItemType leaves data null with no exception set. A null itemType throws
            // from the switch, and the catch below records it.
            switch (itemType) {
                case BOOK:
                    review = api.getBookReviewDetail(reviewId);
                    break;
                case PRODUCT:
                    review = api.getProductReviewDetail(reviewId);
                    break;
                case WEBTOONS:
                    review = api.getWebtoonsReviewDetail(reviewId);
                    break;
                default:
                    break;
            }
            result.data = review;
        } catch (Exception e) {
            result.exception = e;
        }
        return result;
    }
}
