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

/**
 * Binds the gift ticket layout to a PeriodicGiftTicketViewModel held in mViewModel.
 */
public abstract class PeriodicGiftTicketFragmentBinding extends ViewDataBinding {
    @Bindable
    public PeriodicGiftTicketViewModel mViewModel;

@NonNull
public final TextView countText;
    @NonNull
    public final LinearLayout ticketLayout;
    @NonNull
    public final TextView expiryText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final HeaderFooterGridView gridView;
    @NonNull
    public final FrameLayout progressContainer;
    public static final int layoutFlags = 0;

    public PeriodicGiftTicketFragmentBinding(Object bindingComponent, View root, TextView countText, LinearLayout ticketLayout, TextView expiryText, TextView descriptionText, HeaderFooterGridView gridView, FrameLayout progressContainer) {
        // Reserves 4 observable-field slots for change listeners, where the other bindings here
        // pass 0.
        super(bindingComponent, root, 4);
        this.countText = countText;
        this.ticketLayout = ticketLayout;
        this.expiryText = expiryText;
        this.descriptionText = descriptionText;
        this.gridView = gridView;
        this.progressContainer = progressContainer;
    }

    public abstract void setViewModel(@Nullable PeriodicGiftTicketViewModel periodicGiftTicketViewModel);
}
