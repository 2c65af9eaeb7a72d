/*
 * Binds the view_rating layout's five image views by subclassing the app's binding for the same
 * layout and passing all five to it unchanged, so this class adds no fields. Its static overloads
 * inflate the layout, with or without a parent and attachment, or bind an existing view. Those
 * without a component use DataBindingUtil's default one.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ViewRatingBinding extends jp.quatenex.linemanga.android.databinding.ViewRatingBinding {

    /**
     * All five image views share one type, so their order alone decides which field of the parent
     * receives each one.
     */
    public ViewRatingBinding(DataBindingComponent dataBindingComponent, View view, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5) {
        // The app's binding of the same layout, so parents cast to either class.
        super(dataBindingComponent, view, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5);
    }

  @androidx.annotation.NonNull
  public static ViewRatingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewRatingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Follows LayoutInflater rules: attachToRoot true adds the view to root, while false only
    // borrows root's layout params.
    return ViewDataBinding.<ViewRatingBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_rating, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ViewRatingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewRatingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the root to a container.
    return ViewDataBinding.<ViewRatingBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_rating, null, false, component);
  }

  public static ViewRatingBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewRatingBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast expects the binding created for view_rating to extend this type.
    return (ViewRatingBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.view_rating);
  }
}
