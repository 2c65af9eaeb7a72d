/*
 * Gives typed access to the views with ids in the product_detail_episode_list_item_store layout.
 * These are an image and title, a rating bar with a count, regular and selling prices, and several
 * button variants for reading, purchasing, downloading and sample viewing, some in a free-campaign
 * form. The class declares no bindable variables and tracks zero observable fields. The code
 * holding the binding decides which buttons show and fills every text. Instances come from the
 * inflate overloads, which inflate this layout, or from bind on a view already inflated from it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView;
import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

/**
 * Base of the binding for layout product_detail_episode_list_item_store: the views the layout gives ids, and its variables.
 */
public abstract class ProductDetailEpisodeListItemStoreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bookMark;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView downloadingButton;

  @NonNull
  public final TextView freeCampaignDownloadingButton;

  /**
   * Typed as a LinearLayout, so it has no text of its own. freeCampaignPurchaseLabel and
   * freeCampaignPurchaseUntilDate are the TextView fields with matching names.
   */
  @NonNull
  public final LinearLayout freeCampaignPurchaseButton;

  @NonNull
  public final TextView freeCampaignPurchaseLabel;

  @NonNull
  public final TextView freeCampaignPurchaseUntilDate;

  /**
   * Also a LinearLayout. Its matching text fields are freeCampaignReadLabel and
   * freeCampaignReadExpireDate.
   */
  @NonNull
  public final LinearLayout freeCampaignReadButton;

  @NonNull
  public final TextView freeCampaignReadExpireDate;

  @NonNull
  public final TextView freeCampaignReadLabel;

  @NonNull
  public final ThumbnailImageView image;

  /**
   * Another LinearLayout. By contrast, readButton, downloadingButton and sampleViewingButton are
   * TextViews and can take text directly.
   */
  @NonNull
  public final LinearLayout purchaseButton;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingCount;

  /**
   * A ConstraintLayout Group. Setting its visibility applies to each view it references, so
   * ratingBar and ratingCount can be shown or hidden together if they are its members.
   */
  @NonNull
  public final Group ratingGroup;

  @NonNull
  public final TextView readButton;

  /**
   * A StrikeThroughTextView beside the plain sellingPriceText, giving callers that widget's
   * methods without a cast.
   */
  @NonNull
  public final StrikeThroughTextView regularPriceText;

  @NonNull
  public final TextView sampleViewingButton;

  @NonNull
  public final TextView sellingPriceText;

  /**
   * Another LinearLayout button, paired by name with thickSampleViewingButtonLabel and
   * thickSampleViewingButtonUntilDate.
   */
  @NonNull
  public final LinearLayout thickSampleViewingButton;

  @NonNull
  public final TextView thickSampleViewingButtonLabel;

  @NonNull
  public final TextView thickSampleViewingButtonUntilDate;

  @NonNull
  public final TextView title;

  /**
   * A TextView field like the others. Showing or hiding it is left to the code that holds the
   * binding.
   */
  @NonNull
  public final TextView tooltipRewardPurchase;

  protected ProductDetailEpisodeListItemStoreBinding(DataBindingComponent _bindingComponent, View _root
      , ImageView bookMark
      , View dividerTop
      , TextView downloadingButton
      , TextView freeCampaignDownloadingButton
      , LinearLayout freeCampaignPurchaseButton
      , TextView freeCampaignPurchaseLabel
      , TextView freeCampaignPurchaseUntilDate
      , LinearLayout freeCampaignReadButton
      , TextView freeCampaignReadExpireDate
      , TextView freeCampaignReadLabel
      , ThumbnailImageView image
      , LinearLayout purchaseButton
      , RatingBar ratingBar
      , TextView ratingCount
      , Group ratingGroup
      , TextView readButton
      , StrikeThroughTextView regularPriceText
      , TextView sampleViewingButton
      , TextView sellingPriceText
      , LinearLayout thickSampleViewingButton
      , TextView thickSampleViewingButtonLabel
      , TextView thickSampleViewingButtonUntilDate
      , TextView title
      , TextView tooltipRewardPurchase) {
    // Zero observable fields are tracked, so nothing in this binding rebinds by itself.
    super((Object) _bindingComponent, _root, 0);
    this.bookMark = bookMark;
    this.dividerTop = dividerTop;
    this.downloadingButton = downloadingButton;
    this.freeCampaignDownloadingButton = freeCampaignDownloadingButton;
    this.freeCampaignPurchaseButton = freeCampaignPurchaseButton;
    this.freeCampaignPurchaseLabel = freeCampaignPurchaseLabel;
    this.freeCampaignPurchaseUntilDate = freeCampaignPurchaseUntilDate;
    this.freeCampaignReadButton = freeCampaignReadButton;
    this.freeCampaignReadExpireDate = freeCampaignReadExpireDate;
    this.freeCampaignReadLabel = freeCampaignReadLabel;
    this.image = image;
    this.purchaseButton = purchaseButton;
    this.ratingBar = ratingBar;
    this.ratingCount = ratingCount;
    this.ratingGroup = ratingGroup;
    this.readButton = readButton;
    this.regularPriceText = regularPriceText;
    this.sampleViewingButton = sampleViewingButton;
    this.sellingPriceText = sellingPriceText;
    this.thickSampleViewingButton = thickSampleViewingButton;
    this.thickSampleViewingButtonLabel = thickSampleViewingButtonLabel;
    this.thickSampleViewingButtonUntilDate = thickSampleViewingButtonUntilDate;
    this.title = title;
    this.tooltipRewardPurchase = tooltipRewardPurchase;
  }

  @NonNull
  public static ProductDetailEpisodeListItemStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductDetailEpisodeListItemStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The caller's root serves as the parent for layout params. With attachToRoot true, the view
    // is also added to it.
    return ViewDataBinding.<ProductDetailEpisodeListItemStoreBinding>inflateInternal(inflater, R.layout.product_detail_episode_list_item_store, root, attachToRoot, component);
  }

  @NonNull
  public static ProductDetailEpisodeListItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductDetailEpisodeListItemStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent, so the item view has no parent layout params until it is added somewhere.
    return ViewDataBinding.<ProductDetailEpisodeListItemStoreBinding>inflateInternal(inflater, R.layout.product_detail_episode_list_item_store, null, false, component);
  }

  public static ProductDetailEpisodeListItemStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProductDetailEpisodeListItemStoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id chosen here maps to this binding class.
    return (ProductDetailEpisodeListItemStoreBinding) bind(component, view, R.layout.product_detail_episode_list_item_store);
  }
}
