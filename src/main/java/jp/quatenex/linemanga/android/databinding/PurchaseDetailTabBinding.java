/*
 * Holds the two tab labels, firstTabText and secondTabText, of the purchase_detail_tab layout and
 * provides static factories that inflate the layout or attach to a view that already exists.
 * Overloads without a component fall back to DataBindingUtil's default component. No observable
 * fields are declared, so nothing in this binding triggers a rebind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PurchaseDetailTabBinding extends ViewDataBinding {
    public static final int defaultTagIndex = 0;
    @NonNull
    public final TextView firstTabText;
    @NonNull
    public final TextView secondTabText;

    public PurchaseDetailTabBinding(Object bindingComponent, View root, TextView firstTabText, TextView secondTabText) {
        // The 0 means there are no local observable fields for this layout.
        super(bindingComponent, root, 0);
        this.firstTabText = firstTabText;
        this.secondTabText = secondTabText;
    }

  @androidx.annotation.NonNull
  public static PurchaseDetailTabBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchaseDetailTabBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates purchase_detail_tab into root, attaches it only when attachToRoot
    // is true, and returns its binding.
    return ViewDataBinding.<PurchaseDetailTabBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchase_detail_tab, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PurchaseDetailTabBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchaseDetailTabBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With no parent and attachToRoot false, the caller adds the returned root itself.
    return ViewDataBinding.<PurchaseDetailTabBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchase_detail_tab, null, false, component);
  }

  public static PurchaseDetailTabBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PurchaseDetailTabBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up the binding for purchase_detail_tab on view; the cast assumes the view comes from
    // that layout.
    return (PurchaseDetailTabBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.purchase_detail_tab);
  }
}
