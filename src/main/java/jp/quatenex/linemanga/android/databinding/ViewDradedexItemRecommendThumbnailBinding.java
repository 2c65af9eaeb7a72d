/*
 * Abstract binding for the view_dradedex_item_recommend_thumbnail layout, holding a FrameLayout
 * container, three ImageViews and one DradeDexRecommendItem variable. A subclass implements
 * setItem and does any binding of the item into the views. This class only stores the views handed
 * to its constructor and offers static inflate and bind overloads that create an instance through
 * ViewDataBinding with this layout.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.viewer.DradeDexRecommendItem;

/**
 * Base for a recommended-item thumbnail: a container and three image views, bound from one
 * DradeDexRecommendItem.
 */
public abstract class ViewDradedexItemRecommendThumbnailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView thumbnailOne;
    @NonNull
    public final ImageView thumbnailTwo;
    @NonNull
    public final ImageView thumbnailThree;

    /**
     * The last item given to setItem; null until then.
     */
    @Bindable
    public DradeDexRecommendItem mItem;

    public ViewDradedexItemRecommendThumbnailBinding(DataBindingComponent bindingComponent, View root, FrameLayout container, ImageView thumbnailOne, ImageView thumbnailTwo, ImageView thumbnailThree) {
        // No local observer slots, so changes inside the item are not tracked through this
        // binding's observer slots.
        super((Object) bindingComponent, root, 0);
        this.container = container;
        this.thumbnailOne = thumbnailOne;
        this.thumbnailTwo = thumbnailTwo;
        this.thumbnailThree = thumbnailThree;
    }
    /**
     * Implemented by a subclass; the Nullable annotation allows null.
     */
    public abstract void setItem(@Nullable DradeDexRecommendItem Item);

  @androidx.annotation.NonNull
  public static ViewDradedexItemRecommendThumbnailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the view is added to root, and with
    // false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewDradedexItemRecommendThumbnailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Every inflate overload ends in inflateInternal with this layout.
    return ViewDataBinding.<ViewDradedexItemRecommendThumbnailBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_dradedex_item_recommend_thumbnail, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ViewDradedexItemRecommendThumbnailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // No parent: the view is inflated detached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ViewDradedexItemRecommendThumbnailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes null and false, so the view comes back without a parent.
    return ViewDataBinding.<ViewDradedexItemRecommendThumbnailBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.view_dradedex_item_recommend_thumbnail, null, false, component);
  }

  public static ViewDradedexItemRecommendThumbnailBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewDradedexItemRecommendThumbnailBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be from this layout for the cast to hold; the default-component bind overload
    // above forwards here.
    return (ViewDradedexItemRecommendThumbnailBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.view_dradedex_item_recommend_thumbnail);
  }
}
