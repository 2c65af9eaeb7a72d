/*
 * Abstract binding for a horizontal recommend item: a content layout, title and subtitle texts and
 * an included thumbnail binding, plus a bindable recommend item. setItem is abstract; the
 * implementing class derives every displayed value from the item's feature. The inflate and bind
 * overloads resolve to ViewDataBinding with the horizontal type layout and use the default
 * component when none is supplied.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem;

public abstract class ItemHomeRecommendHorizontalTypeBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final ConstraintLayout contents;
    @NonNull
    public final TextView subtitleText;
    /**
     * Nested binding for the included thumbnail layout; the implementing class passes it the
     * item's feature.
     */
    @NonNull
    public final HomeRecommendThumbnailBinding thumbnail;
    @NonNull
    public final TextView titleText;
    /**
     * Current item, written only through setItem and read in executeBindings.
     */
    @Bindable
    public HomeRecommendItem mItem;

    static {
        DEFAULT_VALUE = 0;
    }

    public ItemHomeRecommendHorizontalTypeBinding(DataBindingComponent _bindingComponent, View _root, ConstraintLayout contents, TextView subtitleText, HomeRecommendThumbnailBinding thumbnail, TextView titleText) {
         // One observed-field slot, which the implementing class uses to follow changes in the
         // thumbnail binding.
         super((Object) _bindingComponent, _root, 1);
        this.contents = contents;
        this.subtitleText = subtitleText;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
    }
    /**
     * Nullable; with null the implementing class clears both texts and gives the thumbnail a null
     * feature.
     */
    public abstract void setItem(@Nullable HomeRecommendItem item);

  @androidx.annotation.NonNull
  public static ItemHomeRecommendHorizontalTypeBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component with the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendHorizontalTypeBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates the horizontal type layout and returns its binding.
    return ViewDataBinding.<ItemHomeRecommendHorizontalTypeBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_horizontal_type, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendHorizontalTypeBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Parent-less form with the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendHorizontalTypeBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent and no attach, so the caller places the root view.
    return ViewDataBinding.<ItemHomeRecommendHorizontalTypeBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_horizontal_type, null, false, component);
  }

  public static ItemHomeRecommendHorizontalTypeBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Wraps an already inflated view with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendHorizontalTypeBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Only valid for views inflated from the horizontal type layout.
    return (ItemHomeRecommendHorizontalTypeBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_horizontal_type);
  }
}
