/*
 * Gives typed access to the views with ids in the periodic_gift_ticket_list_header layout: count
 * and label text pairs for all, received and unreceived, held inside a ConstraintLayout. Unlike a
 * binding with no tracked state, it passes five observable fields to ViewDataBinding. Once a
 * PeriodicGiftTicketViewModel is set, changes in values it exposes can refresh the header.
 * setViewModel is abstract, and getViewModel returns the stored mViewModel.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.bookshelf.giftticket.PeriodicGiftTicketViewModel;

/**
 * Base of the binding for layout periodic_gift_ticket_list_header: the views the layout gives ids, and its variables.
 */
public abstract class PeriodicGiftTicketListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView allCount;

  @NonNull
  public final TextView allLabel;

  @NonNull
  public final TextView receivedCount;

  @NonNull
  public final TextView receivedLabel;

  @NonNull
  public final TextView unreceivedCount;

  @NonNull
  public final TextView unreceivedLabel;

  @NonNull
  public final ConstraintLayout mboundView0;

  /**
   * Null until a view model is stored. getViewModel returns it unchanged.
   */
  @Bindable
  protected PeriodicGiftTicketViewModel mViewModel;

  protected PeriodicGiftTicketListHeaderBinding(DataBindingComponent _bindingComponent, View _root
      , TextView allCount
      , TextView allLabel
      , TextView receivedCount
      , TextView receivedLabel
      , TextView unreceivedCount
      , TextView unreceivedLabel
      , ConstraintLayout mboundView0) {
    // Five tells ViewDataBinding to reserve listener slots for five observable fields, so changes
    // in those observables can trigger a rebind. The other bindings in this package pass zero.
    super((Object) _bindingComponent, _root, 5);
    this.allCount = allCount;
    this.allLabel = allLabel;
    this.receivedCount = receivedCount;
    this.receivedLabel = receivedLabel;
    this.unreceivedCount = unreceivedCount;
    this.unreceivedLabel = unreceivedLabel;
    this.mboundView0 = mboundView0;
  }

  /**
   * Abstract, and null is accepted. With null, the expressions that read the view model have no
   * source for their values.
   */
  public abstract void setViewModel(@Nullable PeriodicGiftTicketViewModel viewModel);

  @Nullable
  public PeriodicGiftTicketViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PeriodicGiftTicketListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PeriodicGiftTicketListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The caller's root supplies layout params. With attachToRoot true, the header view is also
    // added to it.
    return ViewDataBinding.<PeriodicGiftTicketListHeaderBinding>inflateInternal(inflater, R.layout.periodic_gift_ticket_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static PeriodicGiftTicketListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PeriodicGiftTicketListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach: the header comes back unattached, and the caller adds it where it
    // belongs.
    return ViewDataBinding.<PeriodicGiftTicketListHeaderBinding>inflateInternal(inflater, R.layout.periodic_gift_ticket_list_header, null, false, component);
  }

  public static PeriodicGiftTicketListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PeriodicGiftTicketListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the periodic_gift_ticket_list_header layout id maps to this binding
    // class.
    return (PeriodicGiftTicketListHeaderBinding) bind(component, view, R.layout.periodic_gift_ticket_list_header);
  }
}
