/*
 * Gives typed access to the views with ids in the ranking_list_grid_item layout. These include the
 * rank text, the rank change text and icon, the name, the read count, a campaign description and a
 * set of badge images. One bindable variable, a RankingItem, is declared for the layout's
 * expressions. setItem is abstract, and getItem returns the stored mItem. Instances are made with
 * the inflate overloads or bind, all keyed on this layout's resource id, and zero observable
 * fields are tracked.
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
import jp.quatenex.linemanga.android.api.response.RankingItem;
import jp.quatenex.linemanga.android.ui_core.widget.OutlineTextView;

/**
 * Base of the binding for layout ranking_list_grid_item: the views the layout gives ids, and its variables.
 */
public abstract class RankingListGridItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView campaignDescriptionText;

  @NonNull
  public final ImageView dailyFreeBadge;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView originalBadge;

  /**
   * Typed as OutlineTextView so its own methods are usable without a cast. The other text fields
   * here are plain TextViews.
   */
  @NonNull
  public final OutlineTextView rankText;

  @NonNull
  public final TextView rankDiffText;

  @NonNull
  public final ImageView rankDiffIcon;

  /**
   * newEntryBadge is a TextView, while dailyFreeBadge, originalBadge and zeroPassBadge are
   * ImageViews.
   */
  @NonNull
  public final TextView newEntryBadge;

  @NonNull
  public final TextView readCountText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView updateBadgeIcon;

  @NonNull
  public final ImageView zeroPassBadge;

  /**
   * Null until an item is stored. getItem returns this field unchanged.
   */
  @Bindable
  protected RankingItem mItem;

  protected RankingListGridItemBinding(DataBindingComponent _bindingComponent, View _root
      , TextView campaignDescriptionText
      , ImageView dailyFreeBadge
      , ImageView thumbnailImage
      , ImageView originalBadge
      , OutlineTextView rankText
      , TextView rankDiffText
      , ImageView rankDiffIcon
      , TextView newEntryBadge
      , TextView readCountText
      , TextView nameText
      , ImageView updateBadgeIcon
      , ImageView zeroPassBadge) {
    // Zero observable fields: changes inside a RankingItem are not watched, so a changed item must
    // be set again to refresh the views.
    super((Object) _bindingComponent, _root, 0);
    this.campaignDescriptionText = campaignDescriptionText;
    this.dailyFreeBadge = dailyFreeBadge;
    this.thumbnailImage = thumbnailImage;
    this.originalBadge = originalBadge;
    this.rankText = rankText;
    this.rankDiffText = rankDiffText;
    this.rankDiffIcon = rankDiffIcon;
    this.newEntryBadge = newEntryBadge;
    this.readCountText = readCountText;
    this.nameText = nameText;
    this.updateBadgeIcon = updateBadgeIcon;
    this.zeroPassBadge = zeroPassBadge;
  }

  /**
   * Abstract, and null is accepted by the annotation.
   */
  public abstract void setItem(@Nullable RankingItem item);

  @Nullable
  public RankingItem getItem() {
    return mItem;
  }

  @NonNull
  public static RankingListGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RankingListGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Ends in inflateInternal with the grid item layout id. The component argument picks the
    // DataBindingComponent used for binding adapters.
    return ViewDataBinding.<RankingListGridItemBinding>inflateInternal(inflater, R.layout.ranking_list_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static RankingListGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RankingListGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so a grid cell gets its layout params only once it is
    // added to a container.
    return ViewDataBinding.<RankingListGridItemBinding>inflateInternal(inflater, R.layout.ranking_list_grid_item, null, false, component);
  }

  public static RankingListGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RankingListGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on this layout id mapping to this binding class.
    return (RankingListGridItemBinding) bind(component, view, R.layout.ranking_list_grid_item);
  }
}
