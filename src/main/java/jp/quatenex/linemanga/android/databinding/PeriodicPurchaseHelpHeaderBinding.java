/*
 * Gives typed access to the periodic_purchase_help_header layout. It exposes the subtitle and
 * title text views passed in by the subclass, and a third field, title, found by id on the root.
 * No variables are bound. The static inflate and bind overloads route through ViewDataBinding with
 * this layout resource, defaulting the component and inflating detached when no parent is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PeriodicPurchaseHelpHeaderBinding extends ViewDataBinding {

    /**
     * Set to 0 by the static block.
     */
    public static final int DEFAULT_VALUE;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    /**
     * Assigned by findViewById in the constructor, separately from titleView. It is null when the
     * root holds no view with R.id.title.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    static {
        DEFAULT_VALUE = 0;
    }

    public PeriodicPurchaseHelpHeaderBinding(DataBindingComponent bindingComponent, View root, TextView subtitleView, TextView titleView) {
        // Zero observable local fields, so no listeners are created.
        super((Object) bindingComponent, root, 0);
        // The search covers the root and its descendants, and the first match by id is taken.
        this.title = root.findViewById(jp.quatenex.linemanga.android.R.id.title);
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

  @androidx.annotation.NonNull
  public static PeriodicPurchaseHelpHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicPurchaseHelpHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates the layout and attaches to root only when attachToRoot is true.
    return ViewDataBinding.<PeriodicPurchaseHelpHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_purchase_help_header, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PeriodicPurchaseHelpHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Short form with no parent and the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicPurchaseHelpHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent and no attaching leave it to the caller to add the view.
    return ViewDataBinding.<PeriodicPurchaseHelpHeaderBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_purchase_help_header, null, false, component);
  }

  public static PeriodicPurchaseHelpHeaderBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Binds an existing view with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PeriodicPurchaseHelpHeaderBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The binding is looked up by this layout id and cast to this type.
    return (PeriodicPurchaseHelpHeaderBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.periodic_purchase_help_header);
  }
}
