/*
 * Declares the views of an indie product detail screen: a chapter list, content and progress
 * frames, an alarm balloon, a close button, and four nested bindings for the header, the periodic
 * title, a no-distribute notice and a purchase animation. No bindable variables are declared. The
 * static inflate and bind overloads build the binding from indies_product_detail or attach it to
 * an existing view, using the default component when none is supplied.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.databinding.PurchaseAnimationLayoutBinding;

public abstract class IndiesProductDetailBinding extends ViewDataBinding {
    @NonNull
    public final ListView chapterList;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final ConstraintLayout alarmBalloonLayout;
    /**
     * Nested bindings are final fields, so callers reach the included layouts' views through them.
     */
    @NonNull
    public final HeaderLayoutBinding headerBinding;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final PeriodicDetailTitleLayoutBinding periodicTitleBinding;
    @NonNull
    public final PeriodicNoDistributeLayoutBinding periodicNoDistributeBinding;
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final PurchaseAnimationLayoutBinding purchaseAnimationBinding;
    public final static int DEFAULT_STATE = 0;

    public IndiesProductDetailBinding(DataBindingComponent bindingComponent, View root
        , ListView chapterList
        , FrameLayout contentContainer
        , ConstraintLayout alarmBalloonLayout
        , HeaderLayoutBinding headerBinding
        , ImageView closeButton
        , PeriodicDetailTitleLayoutBinding periodicTitleBinding
        , PeriodicNoDistributeLayoutBinding periodicNoDistributeBinding
        , FrameLayout progressContainer
        , PurchaseAnimationLayoutBinding purchaseAnimationBinding
    ) {
        // Four observed local fields, one per nested binding, matching the four cases handled by
        // the subclass's onFieldChange.
        super((Object) bindingComponent, root, 4);
        this.chapterList = chapterList;
        this.contentContainer = contentContainer;
        this.alarmBalloonLayout = alarmBalloonLayout;
        this.headerBinding = headerBinding;
        this.closeButton = closeButton;
        this.periodicTitleBinding = periodicTitleBinding;
        this.periodicNoDistributeBinding = periodicNoDistributeBinding;
        this.progressContainer = progressContainer;
        this.purchaseAnimationBinding = purchaseAnimationBinding;
    }

  @androidx.annotation.NonNull
  public static IndiesProductDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IndiesProductDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root supplies the layout params, and when attachToRoot is true the inflated tree is also
    // added to it.
    return ViewDataBinding.<IndiesProductDetailBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.indies_product_detail, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static IndiesProductDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IndiesProductDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is passed, so the inflated tree comes back detached.
    return ViewDataBinding.<IndiesProductDetailBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.indies_product_detail, null, false, component);
  }

  public static IndiesProductDetailBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static IndiesProductDetailBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of an indies_product_detail layout for this cast to hold.
    return (IndiesProductDetailBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.indies_product_detail);
  }
}
