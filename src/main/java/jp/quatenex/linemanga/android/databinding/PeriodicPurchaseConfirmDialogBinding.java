/*
 * Gives typed access to the periodic_purchase_confirm_dialog layout. It declares two bindable
 * inputs, a primitive checked flag and a nullable Boolean purchase flag, along with the check and
 * title text views they style. The subclass implements both setters and turns the values into a
 * text color, a left drawable and a title string. The static inflate and bind overloads resolve
 * this layout through ViewDataBinding, defaulting the component and inflating detached when no
 * parent is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PeriodicPurchaseConfirmDialogBinding extends ViewDataBinding {
    /**
     * Set to 0 in the static block.
     */
    public static final int DEFAULT_VALUE;
    /**
     * Starts as false. Change it through setChecked so that a rebind is scheduled.
     */
    @Bindable
    public boolean mChecked;
    /**
     * Starts as null, which the subclass reads as false when it picks the title.
     */
    @Bindable
    public Boolean mPurchase;
    @NonNull
    public final TextView checkText;
    @NonNull
    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public PeriodicPurchaseConfirmDialogBinding(DataBindingComponent bindingComponent, View root, TextView checkText, TextView titleText) {
        // No observable local fields; both inputs are plain values pushed in through the setters.
        super((Object) bindingComponent, root, 0);
        this.checkText = checkText;
        this.titleText = titleText;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind.
     */
    public abstract void setPurchase(@Nullable Boolean purchase);

    /**
     * Takes a primitive, so a caller passing a Boolean must not pass null.
     */
    public abstract void setChecked(boolean checked);

  @androidx.annotation.NonNull
  public static PeriodicPurchaseConfirmDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicPurchaseConfirmDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates this layout, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<PeriodicPurchaseConfirmDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_purchase_confirm_dialog, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PeriodicPurchaseConfirmDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicPurchaseConfirmDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent and no attaching leave it to the caller to place the view.
    return ViewDataBinding.<PeriodicPurchaseConfirmDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_purchase_confirm_dialog, null, false, component);
  }

  public static PeriodicPurchaseConfirmDialogBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Binds an existing view with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PeriodicPurchaseConfirmDialogBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Looked up by this layout id and cast to this type.
    return (PeriodicPurchaseConfirmDialogBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.periodic_purchase_confirm_dialog);
  }
}
