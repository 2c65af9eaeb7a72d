/*
 * Declares the binding for the periodic gift ticket fragment. It holds six views (count text,
 * ticket layout, empty message, push setting text, a HeaderFooterGridView list and a progress
 * container) plus a bindable PeriodicGiftTicketViewModel that the subclass applies through
 * setViewModel. The inflate and bind overloads create it from periodic_gift_ticket_fragment via
 * ViewDataBinding, substituting DataBindingUtil.getDefaultComponent when no component is given. It
 * reserves local field slots in ViewDataBinding for observed values.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.HeaderFooterGridView;
import jp.quatenex.linemanga.android.ui.bookshelf.giftticket.PeriodicGiftTicketViewModel;

public abstract class PeriodicGiftTicketFragmentBinding extends ViewDataBinding {
    /**
     * Assigned through setViewModel; it may be null, as that method's annotation allows.
     */
    @Bindable
    public PeriodicGiftTicketViewModel mViewModel;

@NonNull
public final TextView countText;
    @NonNull
    public final LinearLayout ticketLayout;
    @NonNull
    public final TextView emptyMessageText;
    @NonNull
    public final TextView pushSettingText;
    @NonNull
    public final HeaderFooterGridView list;
    @NonNull
    public final FrameLayout progressContainer;
    public static final int layoutFlags = 0;

    public PeriodicGiftTicketFragmentBinding(Object bindingComponent, View root, TextView countText, LinearLayout ticketLayout, TextView emptyMessageText, TextView pushSettingText, HeaderFooterGridView list, FrameLayout progressContainer) {
        // Reserves 4 local field slots in ViewDataBinding, one per observable value the subclass
        // can watch; layouts with nothing observed pass 0.
        super(bindingComponent, root, 4);
        this.countText = countText;
        this.ticketLayout = ticketLayout;
        this.emptyMessageText = emptyMessageText;
        this.pushSettingText = pushSettingText;
        this.list = list;
        this.progressContainer = progressContainer;
    }

    public abstract void setViewModel(@Nullable PeriodicGiftTicketViewModel periodicGiftTicketViewModel);

  @androidx.annotation.NonNull
  public static PeriodicGiftTicketFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingUtil component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicGiftTicketFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<PeriodicGiftTicketFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_gift_ticket_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PeriodicGiftTicketFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PeriodicGiftTicketFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Detached inflation: no parent and attachToRoot false.
    return ViewDataBinding.<PeriodicGiftTicketFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.periodic_gift_ticket_fragment, null, false, component);
  }

  public static PeriodicGiftTicketFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Uses the default component when none is given.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PeriodicGiftTicketFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of periodic_gift_ticket_fragment for the cast to hold.
    return (PeriodicGiftTicketFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.periodic_gift_ticket_fragment);
  }
}
