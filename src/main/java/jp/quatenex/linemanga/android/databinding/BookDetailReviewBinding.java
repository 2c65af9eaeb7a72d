/*
 * Exposes the review section of book detail: a create-review text, the ListView of reviews with
 * its empty-state text, a show-all image button, a show-more text, and a review count looked up by
 * id. The inflate and bind helpers all resolve to the book_detail_review layout and use
 * DataBindingUtil's default component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BookDetailReviewBinding extends ViewDataBinding {
    @NonNull public final TextView createReview;
    @NonNull public final ListView reviewList;
    @NonNull public final TextView reviewListEmpty;
    @NonNull public final ImageView showAllButton;
    @NonNull public final TextView showMoreReviews;
    /** Found by id in the root. */
    public final TextView reviewCount;
    /**
     * reviewCount is found with findViewById rather than passed in, so it is null when the
     * inflated layout has no review_count view.
     */
    public BookDetailReviewBinding(Object _bindingComponent, View _root, TextView createReview, ListView reviewList, TextView reviewListEmpty, ImageView showAllButton, TextView showMoreReviews) {
        super(_bindingComponent, _root, 0);
        this.createReview = createReview;
        this.reviewList = reviewList;
        this.reviewListEmpty = reviewListEmpty;
        this.showAllButton = showAllButton;
        this.showMoreReviews = showMoreReviews;
        // Runs after super so the lookup uses the binding's root. It searches the whole tree and
        // returns the first match.
        this.reviewCount = _root.findViewById(jp.quatenex.linemanga.android.R.id.review_count);
    }

  @androidx.annotation.NonNull
  public static BookDetailReviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookDetailReviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot true also adds the section to root. With false, root only supplies layout
    // params.
    return ViewDataBinding.<BookDetailReviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_detail_review, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BookDetailReviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookDetailReviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and no attach, so the caller places the returned root itself.
    return ViewDataBinding.<BookDetailReviewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_detail_review, null, false, component);
  }

  public static BookDetailReviewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BookDetailReviewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (BookDetailReviewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.book_detail_review);
  }
}
