/*
 * Binds the review_all_item layout: twelve views with ids plus three variables, the ReviewUIModel
 * and two Boolean flags, noRating and expanded. inflate creates the view tree and bind wraps an
 * existing one. Both go through ViewDataBinding with this layout id and a component that defaults
 * to DataBindingUtil's. Each variable has an abstract setter left to a subclass and a getter that
 * reads the matching protected field.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.data.ReviewUIModel;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

/**
 * Base of the binding for layout review_all_item: the views the layout gives ids, and its variables.
 */
public abstract class ReviewAllItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bestBadge;

  @NonNull
  public final View noRatingView;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView myselfBadge;

  @NonNull
  public final TextView iineCountView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView nicknameView;

  @NonNull
  public final View progress;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView purchaseLabel;

  @NonNull
  public final ImageMaskedImageView thumbnail;

  /**
   * Boxed Boolean, so null (never set) is distinct from false; code that unboxes it must handle
   * null first or it throws a NullPointerException.
   */
  @Bindable
  protected Boolean mNoRating;

  @Bindable
  protected Boolean mExpanded;

  /**
   * The review shown by this row; null until one is set.
   */
  @Bindable
  protected ReviewUIModel mReview;

  protected ReviewAllItemBinding(DataBindingComponent _bindingComponent, View _root
      , ImageView bestBadge
      , View noRatingView
      , TextView bodyView
      , TextView dateView
      , TextView myselfBadge
      , TextView iineCountView
      , RelativeLayout headerLayout
      , TextView nicknameView
      , View progress
      , RatingBar ratingBar
      , TextView purchaseLabel
      , ImageMaskedImageView thumbnail) {
    // The 0 means ViewDataBinding tracks no observable local fields.
    super((Object) _bindingComponent, _root, 0);
    this.bestBadge = bestBadge;
    this.noRatingView = noRatingView;
    this.bodyView = bodyView;
    this.dateView = dateView;
    this.myselfBadge = myselfBadge;
    this.iineCountView = iineCountView;
    this.headerLayout = headerLayout;
    this.nicknameView = nicknameView;
    this.progress = progress;
    this.ratingBar = ratingBar;
    this.purchaseLabel = purchaseLabel;
    this.thumbnail = thumbnail;
  }

  /**
   * The three setters are abstract, and each one accepts null.
   */
  public abstract void setNoRating(@Nullable Boolean noRating);

  /**
   * Each getter returns its protected field as stored, with no default applied.
   */
  @Nullable
  public Boolean getNoRating() {
    return mNoRating;
  }

  public abstract void setExpanded(@Nullable Boolean expanded);

  @Nullable
  public Boolean getExpanded() {
    return mExpanded;
  }

  public abstract void setReview(@Nullable ReviewUIModel review);

  @Nullable
  public ReviewUIModel getReview() {
    return mReview;
  }

  /**
   * attachToRoot true adds the inflated view to root; false only uses root for layout params.
   */
  @NonNull
  public static ReviewAllItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReviewAllItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReviewAllItemBinding>inflateInternal(inflater, R.layout.review_all_item, root, attachToRoot, component);
  }

  @NonNull
  public static ReviewAllItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the caller adds the returned root view itself.
   */
  @NonNull
  public static ReviewAllItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ReviewAllItemBinding>inflateInternal(inflater, R.layout.review_all_item, null, false, component);
  }

  public static ReviewAllItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for review_all_item, so the view must come from that
   * layout.
   */
  public static ReviewAllItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ReviewAllItemBinding) bind(component, view, R.layout.review_all_item);
  }
}
