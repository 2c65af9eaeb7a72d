/*
 * Declares the typed view references and the item variable for the home recommend card layout,
 * along with static factories that inflate or bind that layout. The card includes a nested
 * HomeRecommendThumbnailBinding, exposed as thumbnail, so the concrete subclass can pass data down
 * to it and watch it for changes. Inflate overloads end in ViewDataBinding.inflateInternal and
 * bind overloads end in ViewDataBinding.bind, all with the item_home_recommend_recommend layout
 * id. Overloads that lack a component fall back to DataBindingUtil.getDefaultComponent().
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem;

public abstract class ItemHomeRecommendRecommendBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  /**
   * The item currently shown on the card, set through setItem, which the subclass uses to mark the
   * binding dirty and request a rebind.
   */
  @Bindable
  public HomeRecommendItem mItem;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView genre;

  @NonNull
  public final FrameLayout hideButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ConstraintLayout mangaRewardBadgeContainer;

  /**
   * This is the binding of an included layout rather than a plain view, and its own pending
   * bindings are run from this binding's executeBindings.
   */
  @NonNull
  public final HomeRecommendThumbnailBinding thumbnail;

  @NonNull
  public final TextView title;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHomeRecommendRecommendBinding(DataBindingComponent bindingComponent, View root,
      TextView labelText, ImageView coverImage,
      ConstraintLayout mangaRewardBadgeContainer, FrameLayout hideButton, TextView genre,
      HomeRecommendThumbnailBinding thumbnail, TextView title) {
    // There is one observable local field, slot 0, which the subclass's onFieldChange uses for the
    // thumbnail binding.
    super((Object) bindingComponent, root, 1);
    this.coverImage = coverImage;
    this.genre = genre;
    this.hideButton = hideButton;
    this.labelText = labelText;
    this.mangaRewardBadgeContainer = mangaRewardBadgeContainer;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  /**
   * Implementations store the item, flag it dirty, notify listeners for id 46 and request a
   * rebind.
   */
  public abstract void setItem(@Nullable HomeRecommendItem item);

  @androidx.annotation.NonNull
  public static ItemHomeRecommendRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ItemHomeRecommendRecommendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_recommend, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent and attachToRoot false mean the returned view is not attached to any parent.
    return ViewDataBinding.<ItemHomeRecommendRecommendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_recommend, null, false, component);
  }

  public static ItemHomeRecommendRecommendBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendRecommendBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The layout id selects which binding ViewDataBinding.bind builds, and the result is cast to
    // this type.
    return (ItemHomeRecommendRecommendBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_recommend);
  }
}
