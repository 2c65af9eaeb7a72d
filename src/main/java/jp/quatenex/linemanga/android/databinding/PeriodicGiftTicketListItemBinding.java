/*
 * Abstract binding for the periodic_gift_ticket_list_item layout, offering static factories. The
 * inflate overloads create a binding by inflating that layout, optionally into a parent, and the
 * bind overloads wrap a view that is already inflated. Each overload without a component argument
 * delegates to its sibling using DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PeriodicGiftTicketListItemBinding extends ViewDataBinding {
    public PeriodicGiftTicketListItemBinding(Object bindingComponent, View root) {
        // A local field count of 0 means this binding observes no LiveData or observable fields.
        super(bindingComponent, root, 0);
    }

  @androidx.annotation.NonNull
  public static PeriodicGiftTicketListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicGiftTicketListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<PeriodicGiftTicketListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_gift_ticket_list_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PeriodicGiftTicketListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicGiftTicketListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With no parent, the layout root's XML layout parameters are not applied and the view stays
    // detached.
    return ViewDataBinding.<PeriodicGiftTicketListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_gift_ticket_list_item, null, false, component);
  }

  public static PeriodicGiftTicketListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PeriodicGiftTicketListItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // ViewDataBinding.bind expects the view to have been inflated from this layout id.
    return (PeriodicGiftTicketListItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.periodic_gift_ticket_list_item);
  }
}
