/*
 * Abstract binding for the tag_list_component_view layout, holding two views, a divider and a
 * RecyclerView, with no bindable variables. The constructor stores the views, and the static
 * inflate and bind overloads build an instance through ViewDataBinding with that layout, using the
 * default component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TagListComponentViewBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    /**
     * Neither this class nor TagListComponentViewBindingImpl sets an adapter or layout manager on
     * it.
     */
    @NonNull
    public final RecyclerView tagList;

    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
    }
    public TagListComponentViewBinding(DataBindingComponent bindingComponent, View root, View divider, RecyclerView tagList) {
        // Zero local observer slots: nothing in this layout is watched for field changes.
        super((Object) bindingComponent, root, 0);
        this.divider = divider;
        this.tagList = tagList;
    }

  @androidx.annotation.NonNull
  public static TagListComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static TagListComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<TagListComponentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.tag_list_component_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static TagListComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static TagListComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Detached inflate: null parent and attachToRoot false.
    return ViewDataBinding.<TagListComponentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.tag_list_component_view, null, false, component);
  }

  public static TagListComponentViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static TagListComponentViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of a tag_list_component_view layout for the cast to hold.
    return (TagListComponentViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.tag_list_component_view);
  }
}
