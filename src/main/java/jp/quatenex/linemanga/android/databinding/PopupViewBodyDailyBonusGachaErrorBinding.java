/*
 * Exposes the container FrameLayout of the popup_view_body_daily_bonus_gacha_error layout and
 * provides static factories that inflate or bind that layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout resource, and every bind overload ends in
 * ViewDataBinding.bind. Forms without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The superclass is given zero local fields, so no
 * observable objects are watched.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PopupViewBodyDailyBonusGachaErrorBinding extends ViewDataBinding {
    /**
     * Set once to 0 in the static block, matching the 0 passed to the superclass.
     */
    public static final int LOCAL_FIELD_COUNT;
    @NonNull
    public final FrameLayout container;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Stores the container view supplied by the concrete subclass.
     */
    public PopupViewBodyDailyBonusGachaErrorBinding(DataBindingComponent _bindingComponent, View _root
        , FrameLayout container) {
        super((Object) _bindingComponent, _root, 0);
        this.container = container;
    }

  @androidx.annotation.NonNull
  public static PopupViewBodyDailyBonusGachaErrorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PopupViewBodyDailyBonusGachaErrorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<PopupViewBodyDailyBonusGachaErrorBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.popup_view_body_daily_bonus_gacha_error, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PopupViewBodyDailyBonusGachaErrorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Default component, and no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PopupViewBodyDailyBonusGachaErrorBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent and attachToRoot false leave attaching the result to the caller.
    return ViewDataBinding.<PopupViewBodyDailyBonusGachaErrorBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.popup_view_body_daily_bonus_gacha_error, null, false, component);
  }

  public static PopupViewBodyDailyBonusGachaErrorBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Delegates with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PopupViewBodyDailyBonusGachaErrorBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up the binding for view against this layout id and casts it, so view must be this
    // layout's root.
    return (PopupViewBodyDailyBonusGachaErrorBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.popup_view_body_daily_bonus_gacha_error);
  }
}
