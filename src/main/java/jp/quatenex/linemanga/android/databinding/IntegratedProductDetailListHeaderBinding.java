/*
 * Collects the views of layout integrated_product_detail_list_header into public final fields:
 * text, badge, divider and campaign views, two ConstraintLayout Groups, and a nested binding for
 * the tab strip. It declares no data-binding variables, so callers set all content through the
 * fields after obtaining the binding. They obtain it either by inflating the layout or by binding
 * to a tree already inflated from it. The tabs field means part of the header's views are reached
 * through a second binding object rather than directly.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

/**
 * Base of the binding for layout integrated_product_detail_list_header: the views the layout gives ids, and its variables.
 */
public abstract class IntegratedProductDetailListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView authorText;

  @NonNull
  public final ImageView bannerCampaignImage;

  @NonNull
  public final ConstraintLayout campaignLayout;

  @NonNull
  public final TextView concludeTagText;

  @NonNull
  public final TextView detailInfoButton;

  @NonNull
  public final TextView genreText;

  /**
   * A binding object rather than a view: the tab views are reached through tabs, and
   * tabs.getRoot() gives the top of that sub-tree.
   */
  @NonNull
  public final IntegratedProductDetailListTabsBinding tabs;

  @NonNull
  public final View noTabsLineDivider;

  @NonNull
  public final View noTabsSpaceDivider;

  @NonNull
  public final View noticeBottomDivider;

  @NonNull
  public final ConstraintLayout noticeButton;

  @NonNull
  public final ImageView noticeMoreIcon;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final ImageView originalBadge;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references in the layout, so
   * hiding this group hides all of them together; which views those are is fixed in the layout.
   */
  @NonNull
  public final Group periodicCampaignGroup;

  @NonNull
  public final TextView periodicCampaignText;

  @NonNull
  public final TextView periodicTagText;

  /**
   * A LinearLayout holding its children, so its visibility and layout cover everything inside it
   * at once.
   */
  @NonNull
  public final LinearLayout rankingGroup;

  @NonNull
  public final TextView rankingText;

  @NonNull
  public final TextView readCountText;

  /**
   * Another Group, so its visibility also applies to all the views it references in the layout.
   */
  @NonNull
  public final Group storeCampaignGroup;

  @NonNull
  public final TextView storeCampaignText;

  @NonNull
  public final View tabsSpaceDivider;

  /**
   * Typed as ThumbnailImageView, so callers can use that widget's own methods without a cast.
   */
  @NonNull
  public final ThumbnailImageView thumbnail;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns every argument to the field of the same name. TextView, View, ImageView,
   * ConstraintLayout and Group types repeat, so a call with arguments in the wrong order compiles
   * but connects fields to the wrong views.
   */
  protected IntegratedProductDetailListHeaderBinding(DataBindingComponent _bindingComponent, View _root
      , TextView authorText
      , ImageView bannerCampaignImage
      , ConstraintLayout campaignLayout
      , TextView concludeTagText
      , TextView detailInfoButton
      , TextView genreText
      , IntegratedProductDetailListTabsBinding tabs
      , View noTabsLineDivider
      , View noTabsSpaceDivider
      , View noticeBottomDivider
      , ConstraintLayout noticeButton
      , ImageView noticeMoreIcon
      , TextView noticeText
      , ImageView originalBadge
      , Group periodicCampaignGroup
      , TextView periodicCampaignText
      , TextView periodicTagText
      , LinearLayout rankingGroup
      , TextView rankingText
      , TextView readCountText
      , Group storeCampaignGroup
      , TextView storeCampaignText
      , View tabsSpaceDivider
      , ThumbnailImageView thumbnail
      , TextView titleText) {
    // Zero observed local fields; the nested tabs binding is stored as a plain field and is not
    // registered as an observed field here.
    super((Object) _bindingComponent, _root, 0);
    this.authorText = authorText;
    this.bannerCampaignImage = bannerCampaignImage;
    this.campaignLayout = campaignLayout;
    this.concludeTagText = concludeTagText;
    this.detailInfoButton = detailInfoButton;
    this.genreText = genreText;
    this.tabs = tabs;
    this.noTabsLineDivider = noTabsLineDivider;
    this.noTabsSpaceDivider = noTabsSpaceDivider;
    this.noticeBottomDivider = noticeBottomDivider;
    this.noticeButton = noticeButton;
    this.noticeMoreIcon = noticeMoreIcon;
    this.noticeText = noticeText;
    this.originalBadge = originalBadge;
    this.periodicCampaignGroup = periodicCampaignGroup;
    this.periodicCampaignText = periodicCampaignText;
    this.periodicTagText = periodicTagText;
    this.rankingGroup = rankingGroup;
    this.rankingText = rankingText;
    this.readCountText = readCountText;
    this.storeCampaignGroup = storeCampaignGroup;
    this.storeCampaignText = storeCampaignText;
    this.tabsSpaceDivider = tabsSpaceDivider;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
  }

  @NonNull
  public static IntegratedProductDetailListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent(), null unless a default was registered, and
    // delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IntegratedProductDetailListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout id through inflateInternal. root supplies layout parameters, and
    // attachToRoot true also adds the new tree to root.
    return ViewDataBinding.<IntegratedProductDetailListHeaderBinding>inflateInternal(inflater, R.layout.integrated_product_detail_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static IntegratedProductDetailListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IntegratedProductDetailListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the header's root is detached until a caller adds getRoot()
    // to a container.
    return ViewDataBinding.<IntegratedProductDetailListHeaderBinding>inflateInternal(inflater, R.layout.integrated_product_detail_list_header, null, false, component);
  }

  public static IntegratedProductDetailListHeaderBinding bind(@NonNull View view) {
    // Same as the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IntegratedProductDetailListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds with the same layout id as inflate and casts the result; unlike inflate, the return
    // value is not marked @NonNull.
    return (IntegratedProductDetailListHeaderBinding) bind(component, view, R.layout.integrated_product_detail_list_header);
  }
}
