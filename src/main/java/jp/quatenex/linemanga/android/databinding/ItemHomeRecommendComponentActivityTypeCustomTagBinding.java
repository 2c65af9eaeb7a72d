/*
 * Binds a home recommendation section that shows a title, an icon, a divider and a list of tags in
 * a RecyclerView, driven by a HomeRecommendComponentItem.CustomTag value. Besides the views handed
 * in by the subclass, the constructor looks up a more-button touch area by id on the root.
 * setCustomTag is left abstract. The static inflate and bind methods route through ViewDataBinding
 * with the item_home_recommend_component_activity_type_custom_tag layout.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;

public abstract class ItemHomeRecommendComponentActivityTypeCustomTagBinding extends ViewDataBinding {
    public static final int POSITION_NONE = 0;
    @NonNull
    public final View dividerView;
    @NonNull
    public final RecyclerView tagRecyclerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    /**
     * Looked up by id on the root in the constructor, rather than taken from the bindings array
     * like the other views.
     */
    @androidx.annotation.NonNull
    public final android.view.View moreButtonTouchArea;
    /**
     * Marked Bindable, so property listeners can be notified under its id when it changes.
     */
    @Bindable
    public HomeRecommendComponentItem.CustomTag customTag;

    public ItemHomeRecommendComponentActivityTypeCustomTagBinding(DataBindingComponent bindingComponent, View root, View dividerView, RecyclerView tagRecyclerView, TextView titleView, ImageView iconView) {
        // No local observable fields are registered for this layout.
        super((Object) bindingComponent, root, 0);
        // The lookup runs once, before the other fields are set, and searches only under root.
        this.moreButtonTouchArea = root.findViewById(jp.quatenex.linemanga.android.R.id.more_button_touch_area);
        this.dividerView = dividerView;
        this.tagRecyclerView = tagRecyclerView;
        this.titleView = titleView;
        this.iconView = iconView;
    }

    /**
     * Implementations receive the section to show, and the parameter may be null.
     */
    public abstract void setCustomTag(@Nullable HomeRecommendComponentItem.CustomTag customTag);

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentActivityTypeCustomTagBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentActivityTypeCustomTagBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<ItemHomeRecommendComponentActivityTypeCustomTagBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_activity_type_custom_tag, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentActivityTypeCustomTagBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentActivityTypeCustomTagBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent.
    return ViewDataBinding.<ItemHomeRecommendComponentActivityTypeCustomTagBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_activity_type_custom_tag, null, false, component);
  }

  public static ItemHomeRecommendComponentActivityTypeCustomTagBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentActivityTypeCustomTagBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Wraps a view already inflated from the custom tag layout.
    return (ItemHomeRecommendComponentActivityTypeCustomTagBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_activity_type_custom_tag);
  }
}
