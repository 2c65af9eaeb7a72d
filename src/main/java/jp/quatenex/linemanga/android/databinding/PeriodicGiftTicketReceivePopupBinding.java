package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the popup's title view and container. The zero passed up means no fields are observed, so
 * this class only exposes the views.
 */
public abstract class PeriodicGiftTicketReceivePopupBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout container;

    public PeriodicGiftTicketReceivePopupBinding(Object bindingComponent, View root, TextView titleView, LinearLayout container) {
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.container = container;
    }
}
