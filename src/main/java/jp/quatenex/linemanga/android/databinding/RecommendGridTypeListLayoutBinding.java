/*
 * Declares the binding for the recommend grid-type list layout, whose only exposed view is a
 * RecyclerView. Every inflate and bind overload resolves through the
 * recommend_grid_type_list_layout id, and the short forms pass DataBindingUtil's default
 * component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecommendGridTypeListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    public RecommendGridTypeListLayoutBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        // Reserves no observable slots.
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }

  @androidx.annotation.NonNull
  public static RecommendGridTypeListLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendGridTypeListLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<RecommendGridTypeListLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_grid_type_list_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static RecommendGridTypeListLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Delegates using the default component, with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static RecommendGridTypeListLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With no parent, the view comes back detached and without layout parameters derived from a
    // parent.
    return ViewDataBinding.<RecommendGridTypeListLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.recommend_grid_type_list_layout, null, false, component);
  }

  public static RecommendGridTypeListLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Binds an existing view using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static RecommendGridTypeListLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of an inflated recommend_grid_type_list_layout; the result is cast
    // to this type.
    return (RecommendGridTypeListLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.recommend_grid_type_list_layout);
  }
}
