package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the review area's views: create button, list, empty text, show-all icon and show-more
 * text. No variables are bound, so nothing here sets their content or visibility.
 */
public abstract class BookDetailReviewBinding extends ViewDataBinding {
    @NonNull public final TextView createReview;
    @NonNull public final ListView reviewList;
    @NonNull public final TextView reviewListEmpty;
    @NonNull public final ImageView showAllButton;
    @NonNull public final TextView showMoreReviews;
    public BookDetailReviewBinding(Object _bindingComponent, View _root, TextView createReview, ListView reviewList, TextView reviewListEmpty, ImageView showAllButton, TextView showMoreReviews) {
        super(_bindingComponent, _root, 0);
        this.createReview = createReview;
        this.reviewList = reviewList;
        this.reviewListEmpty = reviewListEmpty;
        this.showAllButton = showAllButton;
        this.showMoreReviews = showMoreReviews;
    }
}
