/*
 * Wraps the views of layout home_recommend_more_list_item_campaign as public final fields and
 * carries two data-binding variables, a MoreBookItem and a HomeRecommendMoreType. A caller creates
 * the binding with inflate or attaches it to an existing tree with bind, then assigns the
 * variables through the abstract setters. A concrete subclass implements those setters; the
 * getters here only return the protected fields. The view fields stay fixed after construction,
 * while the two variables can change for each item.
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
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendMoreType;

/**
 * Base of the binding for layout home_recommend_more_list_item_campaign: the views the layout gives ids, and its variables.
 */
public abstract class HomeRecommendMoreListItemCampaignBinding extends ViewDataBinding {
  @NonNull
  public final ImageView hidableBadgeImage;

  @NonNull
  public final TextView campaign;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ImageView dailyFreeBadge;

  @NonNull
  public final TextView genreNameText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView originalLabelText;

  @NonNull
  public final TextView matchScoreText;

  @NonNull
  public final ImageView originalBadge;

  @NonNull
  public final TextView updateBadgeText;

  @NonNull
  public final ImageView zeroPassBadge;

  /**
   * Null at construction and returned unchanged by getBookItem, so code that reads it must expect
   * null.
   */
  @Bindable
  protected MoreBookItem mBookItem;

  /**
   * Also starts null; getMoreType returns the stored value without any default.
   */
  @Bindable
  protected HomeRecommendMoreType mMoreType;

  /**
   * Assigns each argument to the field of the same name. With six TextView and five ImageView
   * parameters, argument order alone decides which view each field points at.
   */
  protected HomeRecommendMoreListItemCampaignBinding(DataBindingComponent _bindingComponent, View _root
      , ImageView hidableBadgeImage
      , TextView campaign
      , TextView summaryText
      , ImageView dailyFreeBadge
      , TextView genreNameText
      , ImageView thumbnailImage
      , TextView originalLabelText
      , TextView matchScoreText
      , ImageView originalBadge
      , TextView updateBadgeText
      , ImageView zeroPassBadge) {
    // Zero observed local fields: the base class sets aside no slots for watching Observable
    // objects.
    super((Object) _bindingComponent, _root, 0);
    this.hidableBadgeImage = hidableBadgeImage;
    this.campaign = campaign;
    this.summaryText = summaryText;
    this.dailyFreeBadge = dailyFreeBadge;
    this.genreNameText = genreNameText;
    this.thumbnailImage = thumbnailImage;
    this.originalLabelText = originalLabelText;
    this.matchScoreText = matchScoreText;
    this.originalBadge = originalBadge;
    this.updateBadgeText = updateBadgeText;
    this.zeroPassBadge = zeroPassBadge;
  }

  /**
   * Abstract and nullable, so passing null is allowed; what the views show in that case depends on
   * the subclass.
   */
  public abstract void setBookItem(@Nullable MoreBookItem bookItem);

  @Nullable
  public MoreBookItem getBookItem() {
    return mBookItem;
  }

  /**
   * Abstract like setBookItem; getMoreType below reads the field back as is.
   */
  public abstract void setMoreType(@Nullable HomeRecommendMoreType moreType);

  @Nullable
  public HomeRecommendMoreType getMoreType() {
    return mMoreType;
  }

  @NonNull
  public static HomeRecommendMoreListItemCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, which stays null unless one was registered, and calls the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeRecommendMoreListItemCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id. A non-null root provides layout parameters, and
    // attachToRoot true also adds the tree to it.
    return ViewDataBinding.<HomeRecommendMoreListItemCampaignBinding>inflateInternal(inflater, R.layout.home_recommend_more_list_item_campaign, root, attachToRoot, component);
  }

  @NonNull
  public static HomeRecommendMoreListItemCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeRecommendMoreListItemCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so getRoot() is free for the caller, for
    // example a list adapter, to place.
    return ViewDataBinding.<HomeRecommendMoreListItemCampaignBinding>inflateInternal(inflater, R.layout.home_recommend_more_list_item_campaign, null, false, component);
  }

  public static HomeRecommendMoreListItemCampaignBinding bind(@NonNull View view) {
    // Same as bind(view, component) with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendMoreListItemCampaignBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds with the same layout id as inflate and casts the base result; the return value is not
    // marked @NonNull.
    return (HomeRecommendMoreListItemCampaignBinding) bind(component, view, R.layout.home_recommend_more_list_item_campaign);
  }
}
