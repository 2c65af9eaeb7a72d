/*
 * Gives typed access to the create-review button TextView of R.layout.create_review_button_layout.
 * It wraps inflating and binding that layout in static factories, and each short overload forwards
 * to a longer one with DataBindingUtil's default component or with no parent.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CreateReviewButtonLayoutBinding extends ViewDataBinding {

    public static final int emptyTag = 0;
    @NonNull
    public final TextView createReview;

    public CreateReviewButtonLayoutBinding(Object obj, View view, TextView textView) {
        // The 0 local fields mean the layout observes nothing.
        super(obj, view, 0);
        // createReview is the only view exposed; the root RelativeLayout is reachable through
        // getRoot.
        this.createReview = textView;
    }

  @androidx.annotation.NonNull
  public static CreateReviewButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CreateReviewButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding attached to it; attachToRoot
    // decides whether the view joins root.
    return ViewDataBinding.<CreateReviewButtonLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.create_review_button_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CreateReviewButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CreateReviewButtonLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates detached: with no parent, the view gets no parent-specific layout parameters.
    return ViewDataBinding.<CreateReviewButtonLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.create_review_button_layout, null, false, component);
  }

  public static CreateReviewButtonLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static CreateReviewButtonLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // For a view inflated elsewhere from this layout; the default-component overload above
    // forwards here.
    return (CreateReviewButtonLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.create_review_button_layout);
  }
}
