/*
 * Exposes the views of the review_list_fragment layout as final typed fields: an empty-state
 * LinearLayout, the RecyclerView, a post-review Button and a progress RelativeLayout. It also
 * supplies the factory methods that produce them. Every inflate overload ends in inflateInternal
 * with this layout and defaults the DataBindingComponent; the parent-less forms inflate the layout
 * detached. bind attaches a binding to a view that is already inflated. No variables or observed
 * fields are declared, so the binding only gives access to the views.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReviewListFragmentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout empty;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final Button postReview;
    @NonNull
    public final RelativeLayout progressLayout;

    public ReviewListFragmentBinding(Object _bindingComponent, View _root, LinearLayout empty, RecyclerView list, Button postReview, RelativeLayout progressLayout) {
        // Zero observed local fields, which matches the subclass onFieldChange that returns false
        // for every call.
        super(_bindingComponent, _root, 0);
        this.empty = empty;
        this.list = list;
        this.postReview = postReview;
        this.progressLayout = progressLayout;
    }

  @androidx.annotation.NonNull
  public static ReviewListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Three-argument form: the same as the four-argument one with DataBindingUtil's default
    // component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ReviewListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The layout id passed here fixes which layout inflateInternal inflates and which binding type
    // it creates.
    return ViewDataBinding.<ReviewListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.review_list_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ReviewListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ReviewListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Parent-less form: passes a null root and attachToRoot false.
    return ViewDataBinding.<ReviewListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.review_list_fragment, null, false, component);
  }

  public static ReviewListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ReviewListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Casts ViewDataBinding.bind's result to this type for the review_list_fragment layout.
    return (ReviewListFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.review_list_fragment);
  }
}
