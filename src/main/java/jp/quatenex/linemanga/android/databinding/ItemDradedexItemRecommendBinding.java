/*
 * Declares a recommendation list row with a title, a subtitle, a root layout and a nested
 * thumbnail binding, plus two bindable inputs: the item and a selected flag. The subclass turns
 * the inputs into texts, a subtitle color and a visibility. The static overloads inflate the row
 * from item_dradedex_item_recommend or wrap a view that was already inflated, using the default
 * component as the fallback.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.viewer.DradeDexRecommendItem;

public abstract class ItemDradedexItemRecommendBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView subtitleView;
    /**
     * Binding of the included thumbnail layout; the row hands its item to it on every bind that
     * involves the item.
     */
    @NonNull
    public final ViewDradedexItemRecommendThumbnailBinding thumbnailBinding;
    @NonNull
    public final TextView titleView;
    /**
     * Written by the subclass's setVariable, which also flags it dirty. A direct write is not
     * rebound until something else sets a bit.
     */
    @Bindable
    public DradeDexRecommendItem mItem;

    /**
     * Decides whether the subtitle is visible.
     */
    @Bindable
    public boolean mSelected;

    public ItemDradedexItemRecommendBinding(DataBindingComponent bindingComponent, View root
        , ConstraintLayout rootLayout
        , TextView subtitleView
        , ViewDradedexItemRecommendThumbnailBinding thumbnailBinding
        , TextView titleView
    ) {
        // One observed field: the nested thumbnail binding, under local id 0.
        super((Object) bindingComponent, root, 1);
        this.rootLayout = rootLayout;
        this.subtitleView = subtitleView;
        this.thumbnailBinding = thumbnailBinding;
        this.titleView = titleView;
    }

  @androidx.annotation.NonNull
  public static ItemDradedexItemRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemDradedexItemRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root supplies the layout params, and when attachToRoot is true the row is also added to it.
    return ViewDataBinding.<ItemDradedexItemRecommendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_dradedex_item_recommend, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemDradedexItemRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemDradedexItemRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is passed, so the row comes back detached.
    return ViewDataBinding.<ItemDradedexItemRecommendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_dradedex_item_recommend, null, false, component);
  }

  public static ItemDradedexItemRecommendBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemDradedexItemRecommendBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of an item_dradedex_item_recommend layout for this cast to hold.
    return (ItemDradedexItemRecommendBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_dradedex_item_recommend);
  }
}
