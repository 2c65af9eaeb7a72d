/*
 * Typed handle to the view_rating layout, exposing five AppCompatImageView fields numbered 1 to 5.
 * The inflate overloads build the tree and the binding together, and bind wraps an existing tree.
 * Overloads lacking a component forward with DataBindingUtil.getDefaultComponent(), so every path
 * reaches ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ViewRatingBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView rating1;

    @NonNull
    public final AppCompatImageView rating2;

    @NonNull
    public final AppCompatImageView rating3;

    @NonNull
    public final AppCompatImageView rating4;

    @NonNull
    public final AppCompatImageView rating5;

    /**
     * Views arrive in numeric order, rating1 to rating5; the 0 tells the base class that no
     * observable fields are tracked.
     */
    public ViewRatingBinding(Object _bindingComponent, View _root, AppCompatImageView rating1, AppCompatImageView rating2, AppCompatImageView rating3, AppCompatImageView rating4, AppCompatImageView rating5) {
        super(_bindingComponent, _root, 0);
        this.rating1 = rating1;
        this.rating2 = rating2;
        this.rating3 = rating3;
        this.rating4 = rating4;
        this.rating5 = rating5;
    }

  @androidx.annotation.NonNull
  public static ViewRatingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null if none was registered.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewRatingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<ViewRatingBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_rating, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ViewRatingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewRatingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Creates a free-standing tree with no parent.
    return ViewDataBinding.<ViewRatingBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_rating, null, false, component);
  }

  public static ViewRatingBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewRatingBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of a view_rating tree; the result is cast to this type.
    return (ViewRatingBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.view_rating);
  }
}
