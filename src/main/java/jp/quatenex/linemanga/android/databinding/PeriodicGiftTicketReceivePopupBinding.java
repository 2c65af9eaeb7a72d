/*
 * Abstract binding for the periodic_gift_ticket_receive_popup layout. It holds that layout's title
 * TextView and LinearLayout container. It offers the same inflate and bind factory overloads as
 * the list item binding, and each overload without a component uses DataBindingUtil's default
 * component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PeriodicGiftTicketReceivePopupBinding extends ViewDataBinding {
    /**
     * Both view fields are final and assigned once in the constructor; the NonNull mark tells
     * callers they need no null check.
     */
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout container;

    public PeriodicGiftTicketReceivePopupBinding(Object bindingComponent, View root, TextView titleView, LinearLayout container) {
        // A local field count of 0 means this binding observes no LiveData or observable fields.
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.container = container;
    }

  @androidx.annotation.NonNull
  public static PeriodicGiftTicketReceivePopupBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicGiftTicketReceivePopupBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The layout id fixes which XML is inflated; attachToRoot decides whether the view is added to
    // root or root only lends layout parameters.
    return ViewDataBinding.<PeriodicGiftTicketReceivePopupBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_gift_ticket_receive_popup, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PeriodicGiftTicketReceivePopupBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicGiftTicketReceivePopupBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent, so the view comes back detached and without its XML layout
    // parameters.
    return ViewDataBinding.<PeriodicGiftTicketReceivePopupBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_gift_ticket_receive_popup, null, false, component);
  }

  public static PeriodicGiftTicketReceivePopupBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PeriodicGiftTicketReceivePopupBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // ViewDataBinding.bind expects the view to come from this popup layout.
    return (PeriodicGiftTicketReceivePopupBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.periodic_gift_ticket_receive_popup);
  }
}
