/*
 * Declares the binding for the custom-tag row: a bindable CustomTag item, an included
 * section-header binding, a RecyclerView and two plain views. The constructor stores the passed
 * views and looks up bottomSpace by id on the root, while a concrete subclass implements
 * setCustomTag. All static inflate and bind overloads end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the custom-tag layout. The shorter overloads supply DataBindingUtil's
 * default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

public abstract class ItemHomeRecommendComponentCustomTagBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Item last passed to setCustomTag; null until one is set.
     */
    @Bindable
    public jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CustomTag mCustomTag;
    @NonNull
    public final View itemView;
    @NonNull
    public final RecommendHomeSectionHeaderDefaultBinding sectionHeader;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final android.view.View bottomSpace;


    public ItemHomeRecommendComponentCustomTagBinding(DataBindingComponent _bindingComponent, View _root, View itemViewView, RecommendHomeSectionHeaderDefaultBinding sectionHeaderBinding, androidx.recyclerview.widget.RecyclerView recyclerViewView) {
        // One observed local field, the included header binding.
        super((Object) _bindingComponent, _root, 1);
        // Found by id on the root instead of being passed in; findViewById gives null if the
        // layout has no view with that id.
        this.bottomSpace = _root.findViewById(jp.quatenex.linemanga.android.R.id.bottom_space);
        this.itemView = itemViewView;
        this.sectionHeader = sectionHeaderBinding;
        this.recyclerView = recyclerViewView;
    }

    /**
     * The implementation stores the tag, raises a dirty flag and requests a rebind.
     */
    public abstract void setCustomTag(@Nullable jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CustomTag customTag);

    /**
     * Zero and unused by these methods, which pass the R.layout id directly.
     */
    public static final int layoutId = 0;

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCustomTagBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Falls through to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCustomTagBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ItemHomeRecommendComponentCustomTagBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_custom_tag, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCustomTagBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentCustomTagBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent and false create a detached view with no parent layout params.
    return androidx.databinding.ViewDataBinding.<ItemHomeRecommendComponentCustomTagBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_custom_tag, null, false, component);
  }

  public static ItemHomeRecommendComponentCustomTagBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentCustomTagBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds an existing view of this layout and casts the base-type result.
    return (ItemHomeRecommendComponentCustomTagBinding) androidx.databinding.ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_custom_tag);
  }
}
