/*
 * Declares the typed handle for the end_guide_rating_comment_view layout, holding the rating bar,
 * the comment count text, the comment image, a divider and the root container. It has no bindable
 * variables, so it works purely as a view holder: callers inflate or bind through the static
 * overloads and then set content on the fields themselves. Overloads without a component delegate
 * to the ones that take one, passing DataBindingUtil.getDefaultComponent().
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DradeDexRatingCommentViewBinding extends ViewDataBinding {
    @NonNull
    public final View commentImage;

    @NonNull
    public final TextView commentNum;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final AppCompatRatingBar rating;

    /**
     * Takes views already found by the subclass's mapBindings call. The 0 tells ViewDataBinding
     * there are no observed local fields.
     */
    public DradeDexRatingCommentViewBinding(DataBindingComponent _bindingComponent, View _root, View commentImage, TextView commentNum, ConstraintLayout container, View dividerLine, AppCompatRatingBar rating) {
        super((Object) _bindingComponent, _root, 0);
        this.commentImage = commentImage;
        this.commentNum = commentNum;
        this.container = container;
        this.dividerLine = dividerLine;
        this.rating = rating;
    }

  /**
   * Passes root and attachToRoot to the inflater unchanged. With attachToRoot false, root still
   * supplies layout params for the returned root.
   */
  @androidx.annotation.NonNull
  public static DradeDexRatingCommentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexRatingCommentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexRatingCommentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_rating_comment_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexRatingCommentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, leaving attachment to the caller.
   */
  @androidx.annotation.NonNull
  public static DradeDexRatingCommentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexRatingCommentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_rating_comment_view, null, false, component);
  }

  public static DradeDexRatingCommentViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the explicit layout id so the view is matched against end_guide_rating_comment_view's
   * view mapping.
   */
  public static DradeDexRatingCommentViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (DradeDexRatingCommentViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_rating_comment_view);
  }
}
