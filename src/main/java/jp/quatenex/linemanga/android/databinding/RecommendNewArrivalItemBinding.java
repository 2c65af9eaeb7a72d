/*
 * Binds the recommend_new_arrival_item layout: nine views with ids, taken from the constructor,
 * and one variable, a NewArrivalItem. The static inflate overloads create the view tree, and the
 * bind overloads attach to a tree that already exists. All of them delegate to ViewDataBinding
 * with this layout id and fill in DataBindingUtil's default component when the caller passes none.
 * A subclass supplies setItem, and getItem reads back the mItem field they share.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.api.recommend.NewArrivalItem;

/**
 * Base of the binding for layout recommend_new_arrival_item: the views the layout gives ids, and its variables.
 */
public abstract class RecommendNewArrivalItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView authorNamesView;

  @NonNull
  public final TextView campaignView;

  @NonNull
  public final TextView favoriteNameView;

  @NonNull
  public final ImageView dailyFreeIcon;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final ImageView originalBadge;

  @NonNull
  public final TextView updateLabel;

  @NonNull
  public final TextView nameBadge;

  @NonNull
  public final ImageView zeroPassIcon;

  @Bindable
  protected NewArrivalItem mItem;

  protected RecommendNewArrivalItemBinding(DataBindingComponent _bindingComponent, View _root
      , TextView authorNamesView
      , TextView campaignView
      , TextView favoriteNameView
      , ImageView dailyFreeIcon
      , ImageView thumbnailView
      , ImageView originalBadge
      , TextView updateLabel
      , TextView nameBadge
      , ImageView zeroPassIcon) {
    // The trailing 0 is the number of observable local fields ViewDataBinding watches for this
    // binding; here it watches none.
    super((Object) _bindingComponent, _root, 0);
    this.authorNamesView = authorNamesView;
    this.campaignView = campaignView;
    this.favoriteNameView = favoriteNameView;
    this.dailyFreeIcon = dailyFreeIcon;
    this.thumbnailView = thumbnailView;
    this.originalBadge = originalBadge;
    this.updateLabel = updateLabel;
    this.nameBadge = nameBadge;
    this.zeroPassIcon = zeroPassIcon;
  }

  /**
   * Abstract here; the annotation allows a null item.
   */
  public abstract void setItem(@Nullable NewArrivalItem item);

  @Nullable
  public NewArrivalItem getItem() {
    return mItem;
  }

  @NonNull
  public static RecommendNewArrivalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component replaces the default DataBindingComponent and may be null; the layout id fixes which
   * layout is inflated.
   */
  @NonNull
  public static RecommendNewArrivalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecommendNewArrivalItemBinding>inflateInternal(inflater, R.layout.recommend_new_arrival_item, root, attachToRoot, component);
  }

  /**
   * Delegates to the overload without a root, using the default component.
   */
  @NonNull
  public static RecommendNewArrivalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendNewArrivalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and false, so the view comes back unattached and its root layout params
    // are not resolved.
    return ViewDataBinding.<RecommendNewArrivalItemBinding>inflateInternal(inflater, R.layout.recommend_new_arrival_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static RecommendNewArrivalItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendNewArrivalItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecommendNewArrivalItemBinding) bind(component, view, R.layout.recommend_new_arrival_item);
  }
}
