/*
 * Declares the typed holder for the periodic_purchase_confirm_header layout. It exposes the title,
 * subtitle, description and held-coin views plus four bindable inputs, set through abstract
 * setters. The static factories inflate or wrap that layout through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, using
 * DataBindingUtil.getDefaultComponent() when no component is given. In
 * PeriodicPurchaseConfirmHeaderBindingImpl each setter stores its value, marks a dirty bit and
 * requests a rebind. Its executeBindings later turns the four values into text, visibility and
 * bottom padding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.EllipsizingTextView;

public abstract class PeriodicPurchaseConfirmHeaderBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout subtitleLayout;
    @NonNull
    public final TextView holdCoinsView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final EllipsizingTextView headerTitleView;
    /**
     * commentBtn and bottomLayout are both LinearLayouts; the Impl passes the same view, slot 6,
     * to both.
     */
    @NonNull
    public final android.widget.LinearLayout commentBtn;
    /**
     * In the Impl, null hides the held-coin line and any non-null value, including 0, shows it.
     */
    @Bindable
    public Integer mHoldCoins;
    /**
     * In the Impl, null hides the subtitle row, while an empty string still shows it.
     */
    @Bindable
    public String mSubtitle;
    /**
     * In the Impl, both null and an empty string hide the description.
     */
    @Bindable
    public String mDescription;
    /**
     * In the Impl, only null hides the title; an empty title stays visible.
     */
    @Bindable
    public String mHeaderTitle;

    public PeriodicPurchaseConfirmHeaderBinding(Object _bindingComponent, View _root
        , TextView descriptionView, LinearLayout bottomLayout, LinearLayout subtitleLayout, TextView holdCoinsView, TextView subtitleView, EllipsizingTextView headerTitleView
        , android.widget.LinearLayout commentBtn) {
        // 0 observed local fields: changes arrive only through the setters and setVariable.
        super(_bindingComponent, _root, 0);
        this.commentBtn = commentBtn;
        this.descriptionView = descriptionView;
        this.bottomLayout = bottomLayout;
        this.subtitleLayout = subtitleLayout;
        this.holdCoinsView = holdCoinsView;
        this.subtitleView = subtitleView;
        this.headerTitleView = headerTitleView;
    }
    public abstract void setHoldCoins(@Nullable Integer HoldCoins);

    public abstract void setSubtitle(@Nullable String Subtitle);

    public abstract void setDescription(@Nullable String Description);

    public abstract void setHeaderTitle(@Nullable String HeaderTitle);

  @androidx.annotation.NonNull
  public static PeriodicPurchaseConfirmHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument overload lets a caller supply another.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicPurchaseConfirmHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<PeriodicPurchaseConfirmHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_purchase_confirm_header, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PeriodicPurchaseConfirmHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicPurchaseConfirmHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent: the caller attaches the returned header root itself.
    return ViewDataBinding.<PeriodicPurchaseConfirmHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_purchase_confirm_header, null, false, component);
  }

  public static PeriodicPurchaseConfirmHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PeriodicPurchaseConfirmHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view inflated from periodic_purchase_confirm_header.
    return (PeriodicPurchaseConfirmHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.periodic_purchase_confirm_header);
  }
}
