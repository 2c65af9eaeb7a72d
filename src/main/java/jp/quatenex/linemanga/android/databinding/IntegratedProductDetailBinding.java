/*
 * Declares typed references for the integrated_product_detail layout: seven bindings of included
 * layouts and six plain views, plus static methods that inflate or bind the layout. A concrete
 * binding maps the view tree into a slot array and calls the constructor with entries in its
 * parameter order. Inflate overloads without a component fill in the library's default component,
 * and each path uses the same layout resource, so the returned object matches that layout.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ScrollAxisChangeableListView;

public 
abstract class IntegratedProductDetailBinding extends ViewDataBinding {
    public static final int DEFAULT_DETAIL_ID = 0;
    /**
     * This and the next six fields hold bindings of included layouts, each keeping its own views
     * and dirty flags.
     */
    @NonNull
    public final PeriodicNoDistributeLayoutBinding noDistributeLayoutBinding;
    @NonNull
    public final IntegratedProductDetailHeaderBinding headerBinding;
    @NonNull
    public final PeriodicGiftTicketReceivePopupBinding giftTicketReceivePopupBinding;
    @NonNull
    public final IntegratedProductDetailBmLayerBinding bmLayerBinding;
    @NonNull
    public final IntegratedProductDetailFirstEpisodeLayoutBinding firstEpisodeLayoutBinding;
    @NonNull
    public final IntegratedProductDetailPlaceholderBinding placeholderBinding;
    @NonNull
    public final FavoriteAnimationLayoutBinding favoriteAnimationLayoutBinding;
    /**
     * The chapter list is a custom list view type; its behaviour lies in that class.
     */
    @NonNull
    public final ScrollAxisChangeableListView chapterList;
    @NonNull
    public final ConstraintLayout chargeBoostFloating;
    @NonNull
    public final TextView chargeBoostFloatingLabel;
    @NonNull
    public final LinearLayout episodeAlarmBalloon;
    @NonNull
    public final LinearLayout episodeSubscribeTooltip;
    /**
     * Typed as a plain View, so callers can use only View methods without a cast.
     */
    @NonNull
    public final View errorView;
  
    /**
     * Parameter order differs from field order; callers must pass arguments in this order, bm
     * layer binding first.
     */
    public IntegratedProductDetailBinding(Object _bindingComponent, View _root, IntegratedProductDetailBmLayerBinding bmLayerBinding, ScrollAxisChangeableListView chapterList, ConstraintLayout chargeBoostFloating, TextView chargeBoostFloatingLabel, LinearLayout episodeAlarmBalloon, LinearLayout episodeSubscribeTooltip, IntegratedProductDetailFirstEpisodeLayoutBinding firstEpisodeLayoutBinding, PeriodicGiftTicketReceivePopupBinding giftTicketReceivePopupBinding, IntegratedProductDetailHeaderBinding headerBinding, PeriodicNoDistributeLayoutBinding noDistributeLayoutBinding, IntegratedProductDetailPlaceholderBinding placeholderBinding, FavoriteAnimationLayoutBinding favoriteAnimationLayoutBinding, View errorView) {
        // The 7 is the count of local field ids, one for each included binding, matching the seven
        // onFieldChange cases in the concrete class.
        super(_bindingComponent, _root, 7);
        this.noDistributeLayoutBinding = noDistributeLayoutBinding;
        this.headerBinding = headerBinding;
        this.giftTicketReceivePopupBinding = giftTicketReceivePopupBinding;
        this.chapterList = chapterList;
        this.bmLayerBinding = bmLayerBinding;
        this.firstEpisodeLayoutBinding = firstEpisodeLayoutBinding;
        this.placeholderBinding = placeholderBinding;
        this.favoriteAnimationLayoutBinding = favoriteAnimationLayoutBinding;
        this.chargeBoostFloating = chargeBoostFloating;
        this.chargeBoostFloatingLabel = chargeBoostFloatingLabel;
        this.episodeAlarmBalloon = episodeAlarmBalloon;
        this.episodeSubscribeTooltip = episodeSubscribeTooltip;
        this.errorView = errorView;
    }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Passes the library's default component so adapters set for the whole app apply to this
    // layout.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must attach the
    // returned view.
    return ViewDataBinding.<IntegratedProductDetailBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent, so the root view is detached and has no parent layout parameters.
    return ViewDataBinding.<IntegratedProductDetailBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail, null, false, component);
  }

  public static IntegratedProductDetailBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Same lookup as the two-argument bind, with the default component filled in.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static IntegratedProductDetailBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view inflated from integrated_product_detail; the layout id tells
    // the library which binding to build.
    return (IntegratedProductDetailBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_detail);
  }
}
